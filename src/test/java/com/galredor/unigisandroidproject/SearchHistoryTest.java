/*
 * Exercises SQLiteDALModelSearchHistory directly, with no activity. history builds rows,
 * insertOrUpdateModel writes them, and reads go by name, by time and as two ordered lists. names
 * turns a list into one comparable string. An empty table answers null rather than an empty list,
 * both before any insert and after clearTable.
 */
package com.galredor.unigisandroidproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galredor.unigisandroidproject.database.dal.SQLiteDALModelSearchHistory;
import com.galredor.unigisandroidproject.database.model.ModelSearchHistory;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search history table behind SearchActivity's list: one row per key, found by key or time, cleared at once. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

	/**
	 * Started as in the other test classes; this test itself only uses the table.
	 */
	@BeforeClass
	public static void server() {
		TestSupport.startServer();
	}

	@Test
	public void keepsOneRowPerKeyNewestFirst() {
		SQLiteDALModelSearchHistory dal = new SQLiteDALModelSearchHistory(ModelSearchHistory.class);
		assertNull(dal.selectAllHistoryMuch());
		assertNull(dal.selectAllHistoryupload());
		assertTrue(dal.insertOrUpdateModel(history("烩面", 1000)));
		assertTrue(dal.insertOrUpdateModel(history("it's", 2000)));
		dal.insertOrUpdateModel(history("烩面", 3000));

		assertEquals("[it's, 烩面]", names(dal.selectAllHistoryMuch()));
		assertEquals("[烩面, it's]", names(dal.selectAllHistoryupload()));
		assertEquals(2000, dal.select("it's").getTime());
		assertEquals("烩面", dal.select(1000).getName());
		assertNull(dal.select("酒店"));
		assertNull(dal.select(5));

		dal.clearTable();
		assertNull(dal.selectAllHistoryMuch());
		assertNull(dal.selectAllHistoryupload());
	}

	private static ModelSearchHistory history(String name, long time) {
		ModelSearchHistory model = new ModelSearchHistory();
		model.setName(name);
		model.setTime(time);
		return model;
	}

	private static String names(List<ModelSearchHistory> rows) {
		List<String> names = new ArrayList<>();
		for (ModelSearchHistory row : rows) {
			names.add(row.getName());
		}
		return names.toString();
	}
}
