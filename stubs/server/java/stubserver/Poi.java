// Stand-in of the app's backend server (and of Tencent's reverse geocoder): one point of interest
// read from data/pois.tsv, with the extent test and the haversine distance the searches and geocoders use.
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Poi {
	final String name;
	final String category;
	final String province;
	final String city;
	final String district;
	final String address;
	final double lng;
	final double lat;

	private Poi(String[] f) {
		name = f[0].trim();
		category = f[1].trim();
		province = f[2].trim();
		city = f[3].trim();
		district = f[4].trim();
		address = f[5].trim();
		lng = Double.parseDouble(f[6].trim());
		lat = Double.parseDouble(f[7].trim());
	}

	/** Reads the POI table: tab-separated lines; '#' comments, the header and malformed lines are skipped. */
	static List<Poi> load(Path file) throws IOException {
		List<Poi> pois = new ArrayList<>();
		if (!Files.isRegularFile(file)) {
			return pois;
		}
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			String[] f = line.split("\t");
			if (line.startsWith("#") || f.length < 8) {
				continue;
			}
			try {
				pois.add(new Poi(f));
			} catch (NumberFormatException e) {
				// header line or bad coordinates
			}
		}
		return pois;
	}

	/** extent = {minLng, minLat, maxLng, maxLat}; null means no restriction. */
	boolean inside(double[] extent) {
		return extent == null || (lng >= extent[0] && lat >= extent[1] && lng <= extent[2] && lat <= extent[3]);
	}

	double distanceKm(double toLat, double toLng) {
		double dLat = Math.toRadians(toLat - lat);
		double dLng = Math.toRadians(toLng - lng);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(toLat)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371.0088 * Math.asin(Math.min(1, Math.sqrt(a)));
	}

	static Poi nearest(List<Poi> pois, double lat, double lng) {
		return pois.stream().min(Comparator.comparingDouble(p -> p.distanceKm(lat, lng))).orElse(null);
	}

	/** Full address as Tencent writes it; the city is left out when the province already names it (北京市北京). */
	String fullAddress() {
		return province + (province.startsWith(city) ? "" : city) + district + address;
	}

	Json.Raw toJson() {
		return Json.obj("name", name, "category", category, "province", province, "city", city,
				"district", district, "address", address, "station_position", lng + " " + lat);
	}
}
