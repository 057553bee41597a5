package com.galredor.unigisandroidproject.model;

import com.galredor.bigmap.location.model.BigMapLocation;

/**
 * 逆地理编码得到的地址
 */
public class AddressModel extends BigMapLocation {
}
