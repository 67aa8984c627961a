package com.lorrirex.sunrisesunsetwidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example: prints the nearest listed city to the point given as -Dlat and -Dlon, with Robolectric
 * standing in for the Android device.
 */
@RunWith(RobolectricTestRunner.class)
public class CityFinderExample {
	@Test
	public void printNearestCity() {
		final double lat = Double.parseDouble(System.getProperty("lat", "48.85"));
		final double lon = Double.parseDouble(System.getProperty("lon", "2.35"));
		CityFinder.SearchResult r = CityFinder.findByFile(RuntimeEnvironment.getApplication(), lat, lon);
		System.out.printf("%s, %s, %s: %.1f miles, direction %.1f degrees%n",
				r.city, r.admin, r.country, r.distance, r.direction);
	}
}
