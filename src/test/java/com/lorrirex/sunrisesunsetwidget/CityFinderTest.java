/*
 * Checks CityFinder's nearest-city lookup, its mile distances, its directions and its country-code
 * names. Tests run under Robolectric so that findByFile can be given an application context.
 * Directions are counted from east, so due north is 90 and due west is 180.
 */
package com.lorrirex.sunrisesunsetwidget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CityFinderTest {
	@Test
	public void findByFileGivesNearestListedCity() {
		// One degree south of Paris: the city lies due north.
		CityFinder.SearchResult r = CityFinder.findByFile(RuntimeEnvironment.getApplication(), 47.85341, 2.3488);
		assertEquals("Paris", r.city);
		assertEquals("Ile-de-France", r.admin);
		assertEquals("FR", r.countryCode);
		assertEquals("France", r.country);
		// The expected distance comes from computeDistance on the same two points, so this checks
		// that the two agree rather than checking a fixed figure.
		assertEquals(CityFinder.computeDistance(47.85341, 2.3488, 48.85341, 2.3488), r.distance, 1e-9);
		assertEquals(90, r.direction, 1e-9);

		// One degree east of Sydney: the city lies due west.
		r = CityFinder.findByFile(RuntimeEnvironment.getApplication(), -33.86785, 152.20732);
		assertEquals("Sydney", r.city);
		assertEquals("New South Wales", r.admin);
		assertEquals("AU", r.countryCode);
		assertEquals("Australia", r.country);
		assertEquals(CityFinder.computeDistance(-33.86785, 152.20732, -33.86785, 151.20732), r.distance, 1e-9);
		assertEquals(180, r.direction, 1e-9);
	}

	@Test
	public void computeDistanceGivesMiles() {
		// One degree of latitude along a meridian is about 69.1 miles, and the check allows 0.05
		// either way.
		assertEquals(69.1, CityFinder.computeDistance(10, 20, 11, 20), 0.05);
	}

	@Test
	public void computeDirectionCountsFromEast() {
		assertEquals(90, CityFinder.computeDirection(10, 20, 11, 20), 1e-9);
		assertEquals(180, CityFinder.computeDirection(10, 20, 10, 19), 1e-9);
	}

	@Test
	public void countryCodeToCountryNameMatchesExactCodes() {
		assertEquals("Japan", CityFinder.countryCodeToCountryName("JP"));
		// A null code, an empty code and a lower-case code all give an empty name, so codes must
		// match exactly.
		assertEquals("", CityFinder.countryCodeToCountryName(null));
		assertEquals("", CityFinder.countryCodeToCountryName(""));
		assertEquals("", CityFinder.countryCodeToCountryName("jp"));
	}
}
