/*
 * Finds the row nearest a given latitude and longitude in a bundled tab-separated raw resource by
 * reading every row and keeping the one with the smallest great-circle distance. findByFile drives
 * the scan and calls computeDistance once per row. After the scan it calls computeDirection,
 * computeDistance and countryCodeToCountryName once each on the winning row to fill the rest of a
 * SearchResult. computeDistance uses the haversine formula in miles, computeDirection a flat angle
 * from degree differences, and countryCodeToCountryName a chain of exact string matches. Nothing
 * is cached between calls, so each findByFile call reopens and rereads the whole resource.
 */
package com.lorrirex.sunrisesunsetwidget;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Every method is static and the class keeps no fields of its own, so callers need no instance and
 * no particular call order.
 */
public class CityFinder {
	/**
	 * Distance is in miles and direction in degrees counterclockwise from east, but direction only
	 * once findByFile completes.
	 */
	static class SearchResult{
		/**
		 * Filled from the winning row: lattitude and longitude come from columns 3 and 4, parsed
		 * as doubles in degrees.
		 */
		public double lattitude;
		public double longitude;
		/**
		 * city, admin and countryCode are copied from columns 0, 1 and 2 as raw strings, with no
		 * trimming.
		 */
		public String city;
		public String admin;
		public double distance;
		public double direction;
		public String countryCode;
		/**
		 * Derived from countryCode only after a scan ends without an exception; if one is thrown,
		 * this stays null.
		 */
		public String country;
	};
	/**
	 * Returns a SearchResult in every case, never null, and uses the Context only to open the raw
	 * resource. On any exception the partly filled result is returned, so it can hold data from
	 * only the rows read before the failure. Example: if the resource opens but holds no rows, the
	 * loop never runs, lattitude and longitude stay 0.0, and direction and distance are measured
	 * from the query point to (0, 0), with empty strings for the names.
	 */
	public static SearchResult findByFile(final Context activity,final double lattitude, final double longitude){

		SearchResult ret = new SearchResult();
		// try-with-resources closes the reader, and the resource stream beneath it, both on a
		// normal return and when an exception escapes the loop.
		try(BufferedReader br = new BufferedReader(
					new InputStreamReader(activity.getResources().openRawResource(
							R.raw.cities15000small)))){
		
			String line = null;
			// Any real row is at most about 12437 miles away (half the earth's circumference), so
			// the first parsed row always replaces this starting value.
			double minDistance = 99999;
			
			// Set before the loop so that an empty resource, or a first row that fails to parse,
			// yields empty strings rather than null for these three fields.
			ret.city=ret.admin=ret.countryCode="";
			// Reads to the end of the resource with no early exit, even after a zero-mile match,
			// so every row is compared.
			while ((line = br.readLine()) != null) {
				// String.split drops trailing empty fields, so a row that yields fewer than five
				// fields makes the index reads below throw. That ends the whole scan through the
				// catch rather than skipping the row.
				final String[] fields = line.split("\t");
				// A non-numeric latitude or longitude throws NumberFormatException with the same
				// effect: rows after it are never read.
				final double latCurrent = Double.parseDouble(fields[3]);
				final double lonCurrent = Double.parseDouble(fields[4]);
				
				// Ranking uses great-circle miles, so it holds across the 180° meridian and at
				// high latitudes.
				final double dist = computeDistance(lattitude, longitude, latCurrent, lonCurrent);
				// Strict less-than means that when two rows tie on distance, the one earlier in
				// file order is kept.
				if (dist < minDistance) {
					ret.city = fields[0];
					ret.admin = fields[1];
					ret.countryCode=fields[2];
					
					ret.lattitude = latCurrent;
					ret.longitude = lonCurrent;
					ret.distance = dist;
					minDistance = dist;
				}
			}
			
			// Computed once for the winner after the scan rather than per row, since only the
			// chosen row's direction is stored.
			ret.direction = computeDirection(lattitude,longitude,ret.lattitude,ret.longitude);
			// Gives the great-circle miles to the chosen row. If an exception happened during the
			// scan, this line is skipped and distance stays that of the nearest row read so far.
			ret.distance = computeDistance(lattitude,longitude,ret.lattitude,ret.longitude);
			// Uses the winner's code; a code missing from the table, or the empty starting code,
			// gives an empty country name.
			ret.country = countryCodeToCountryName(ret.countryCode);
			// Success path; the return after the catch is reached only when an exception ended the
			// scan.
			return ret;
			
		}catch(Exception e){
			// Catches Exception, so I/O failures, a missing resource, parse errors and short rows
			// all end here. The message goes to standard output and control falls through to
			// return the partial result.
			System.out.println(e.toString());
		}
		return ret;
	}
	/**
	 * Haversine great-circle distance: all four arguments are in degrees and the result is in
	 * miles, from 0 up to about 12437 at antipodal points. Example: from (0, 0) to (0, 1), dlon is
	 * 0.017453 radians, a is sin²(0.0087265) ≈ 0.0000762, c ≈ 0.017453, and the result is 3959 ×
	 * 0.017453 ≈ 69.1 miles.
	 */
	public static double computeDistance(double lattitudeFrom,double longitudeFrom,double lattitudeTo,double longitudeTo){
	    int Radius = 3959;// radius of earth in Miles
	    double lat1         = lattitudeFrom;
	    double lat2         = lattitudeTo;
	    double lon1         = longitudeFrom;
	    double lon2         = longitudeTo;
	    // The latitude delta is taken from the degree values before lat1 and lat2 are overwritten
	    // with radians below; reordering these steps would subtract radians from degrees.
	    double dlon         = Math.toRadians(lon2-lon1);
	    double dlat         = Math.toRadians(lat2-lat1);
	    lat1         = Math.toRadians(lat1);
	    lat2         = Math.toRadians(lat2);

	    // a is the haversine of the central angle and lies in [0, 1] for real coordinates; the
	    // cosine factors shrink the longitude term toward the poles.
	    double a            = Math.sin(dlat/2)*Math.sin(dlat/2)+Math.sin(dlon/2)*Math.sin(dlon/2)*Math.cos(lat1)*Math.cos(lat2);
	    // c is the central angle in radians, in [0, π]; multiplying by the radius turns it into
	    // arc length in miles.
	    double c            = 2 * Math.atan2(Math.sqrt(a),Math.sqrt(1-a));
	    return Radius * c;
	}
	/**
	 * Returns an angle in degrees within [-180, 180] from the "from" point to the "to" point,
	 * using flat degree differences with no latitude scaling. The longitude difference goes the short
	 * way round, across the 180° meridian where that is shorter.
	 */
	public static double computeDirection(double lattitudeFrom,double longitudeFrom,double lattitudeTo,double longitudeTo){
	    
		// Example: from (60, 0) to (61, 1), dlat and dlon are both 1, so the result is 45,
		// although the eastward leg spans about half as many miles as the northward one, since cos
		// 60° is 0.5.
		double dlat = lattitudeTo - lattitudeFrom;
		// IEEEremainder maps the difference into [-180, 180]. Example: from longitude 179 to -179,
		// the raw difference is -358, and -358/360 rounds to -1, so dlon is -358 + 360 = 2 and a
		// point just across the 180° meridian to the east gives an angle near 0 rather than near
		// 180.
		double dlon = Math.IEEEremainder(longitudeTo - longitudeFrom, 360);
		// Arguments are (latitude delta, longitude delta), so the angle is measured
		// counterclockwise from east: 0 is east, 90 is north, 180 or -180 is west. For example, a
		// city due north gives dlat > 0 and dlon = 0, so the result is 90.
		double theta = java.lang.Math.atan2(dlat, dlon);
		
	    // atan2(0, 0) is 0, so a target at the same point as the query reports 0, which is east.
	    return Math.toDegrees(theta);
	}
	/**
	 * Maps a two-letter code to an English name by testing exact, case-sensitive equality against
	 * each listed code in turn and returning on the first match. Null, empty, lowercase codes such
	 * as "us", and unlisted codes all give an empty string, never null.
	 */
	public static String countryCodeToCountryName(String code) {
		if (code==null){
			return "";
		}
		if (code.equals("US")){
			return "United States";
		}
		if (code.equals("AF")){
			return "Afghanistan";
		}
		if (code.equals("AX")){
			return "Aland Islands";
		}
		if (code.equals("AL")){
			return "Albania";
		}
		if (code.equals("DZ")){
			return "Algeria";
		}
		if (code.equals("AS")){
			return "American Samoa";
		}
		if (code.equals("AD")){
			return "Andorra";
		}
		if (code.equals("AO")){
			return "Angola";
		}
		if (code.equals("AI")){
			return "Anguilla";
		}
		if (code.equals("AQ")){
			return "Antarctica";
		}
		if (code.equals("AG")){
			return "Antigua And Barbuda";
		}
		if (code.equals("AR")){
			return "Argentina";
		}
		if (code.equals("AM")){
			return "Armenia";
		}
		if (code.equals("AW")){
			return "Aruba";
		}
		if (code.equals("AU")){
			return "Australia";
		}
		if (code.equals("AT")){
			return "Austria";
		}
		if (code.equals("AZ")){
			return "Azerbaijan";
		}
		if (code.equals("BS")){
			return "Bahamas";
		}
		if (code.equals("BH")){
			return "Bahrain";
		}
		if (code.equals("BD")){
			return "Bangladesh";
		}
		if (code.equals("BB")){
			return "Barbados";
		}
		if (code.equals("BY")){
			return "Belarus";
		}
		if (code.equals("BE")){
			return "Belgium";
		}
		if (code.equals("BZ")){
			return "Belize";
		}
		if (code.equals("BJ")){
			return "Benin";
		}
		if (code.equals("BM")){
			return "Bermuda";
		}
		if (code.equals("BT")){
			return "Bhutan";
		}
		if (code.equals("BO")){
			return "Bolivia";
		}
		if (code.equals("BA")){
			return "Bosnia And Herzegovina";
		}
		if (code.equals("BW")){
			return "Botswana";
		}
		if (code.equals("BV")){
			return "Bouvet Island";
		}
		if (code.equals("BR")){
			return "Brazil";
		}
		if (code.equals("IO")){
			return "British Indian Ocean Territory";
		}
		if (code.equals("BN")){
			return "Brunei Darussalam";
		}
		if (code.equals("BG")){
			return "Bulgaria";
		}
		if (code.equals("BF")){
			return "Burkina Faso";
		}
		if (code.equals("BI")){
			return "Burundi";
		}
		if (code.equals("KH")){
			return "Cambodia";
		}
		if (code.equals("CM")){
			return "Cameroon";
		}
		if (code.equals("CA")){
			return "Canada";
		}
		if (code.equals("CV")){
			return "Cape Verde";
		}
		if (code.equals("KY")){
			return "Cayman Islands";
		}
		if (code.equals("CF")){
			return "Central African Republic";
		}
		if (code.equals("TD")){
			return "Chad";
		}
		if (code.equals("CL")){
			return "Chile";
		}
		if (code.equals("CN")){
			return "China";
		}
		if (code.equals("CX")){
			return "Christmas Island";
		}
		if (code.equals("CC")){
			return "Cocos (Keeling) Islands";
		}
		if (code.equals("CO")){
			return "Colombia";
		}
		if (code.equals("KM")){
			return "Comoros";
		}
		if (code.equals("CG")){
			return "Congo";
		}
		if (code.equals("CD")){
			return "Congo, Democratic Republic";
		}
		if (code.equals("CK")){
			return "Cook Islands";
		}
		if (code.equals("CR")){
			return "Costa Rica";
		}
		if (code.equals("CI")){
			return "Cote D'Ivoire";
		}
		if (code.equals("HR")){
			return "Croatia";
		}
		if (code.equals("CU")){
			return "Cuba";
		}
		if (code.equals("CY")){
			return "Cyprus";
		}
		if (code.equals("CZ")){
			return "Czech Republic";
		}
		if (code.equals("DK")){
			return "Denmark";
		}
		if (code.equals("DJ")){
			return "Djibouti";
		}
		if (code.equals("DM")){
			return "Dominica";
		}
		if (code.equals("DO")){
			return "Dominican Republic";
		}
		if (code.equals("EC")){
			return "Ecuador";
		}
		if (code.equals("EG")){
			return "Egypt";
		}
		if (code.equals("SV")){
			return "El Salvador";
		}
		if (code.equals("GQ")){
			return "Equatorial Guinea";
		}
		if (code.equals("ER")){
			return "Eritrea";
		}
		if (code.equals("EE")){
			return "Estonia";
		}
		if (code.equals("ET")){
			return "Ethiopia";
		}
		if (code.equals("FK")){
			return "Falkland Islands (Malvinas)";
		}
		if (code.equals("FO")){
			return "Faroe Islands";
		}
		if (code.equals("FJ")){
			return "Fiji";
		}
		if (code.equals("FI")){
			return "Finland";
		}
		if (code.equals("FR")){
			return "France";
		}
		if (code.equals("GF")){
			return "French Guiana";
		}
		if (code.equals("PF")){
			return "French Polynesia";
		}
		if (code.equals("TF")){
			return "French Southern Territories";
		}
		if (code.equals("GA")){
			return "Gabon";
		}
		if (code.equals("GM")){
			return "Gambia";
		}
		if (code.equals("GE")){
			return "Georgia";
		}
		if (code.equals("DE")){
			return "Germany";
		}
		if (code.equals("GH")){
			return "Ghana";
		}
		if (code.equals("GI")){
			return "Gibraltar";
		}
		if (code.equals("GR")){
			return "Greece";
		}
		if (code.equals("GL")){
			return "Greenland";
		}
		if (code.equals("GD")){
			return "Grenada";
		}
		if (code.equals("GP")){
			return "Guadeloupe";
		}
		if (code.equals("GU")){
			return "Guam";
		}
		if (code.equals("GT")){
			return "Guatemala";
		}
		if (code.equals("GG")){
			return "Guernsey";
		}
		if (code.equals("GN")){
			return "Guinea";
		}
		if (code.equals("GW")){
			return "Guinea-Bissau";
		}
		if (code.equals("GY")){
			return "Guyana";
		}
		if (code.equals("HT")){
			return "Haiti";
		}
		if (code.equals("HM")){
			return "Heard Island & Mcdonald Islands";
		}
		if (code.equals("VA")){
			return "Holy See (Vatican City State)";
		}
		if (code.equals("HN")){
			return "Honduras";
		}
		if (code.equals("HK")){
			return "Hong Kong";
		}
		if (code.equals("HU")){
			return "Hungary";
		}
		if (code.equals("IS")){
			return "Iceland";
		}
		if (code.equals("IN")){
			return "India";
		}
		if (code.equals("ID")){
			return "Indonesia";
		}
		if (code.equals("IR")){
			return "Iran, Islamic Republic Of";
		}
		if (code.equals("IQ")){
			return "Iraq";
		}
		if (code.equals("IE")){
			return "Ireland";
		}
		if (code.equals("IM")){
			return "Isle Of Man";
		}
		if (code.equals("IL")){
			return "Israel";
		}
		if (code.equals("IT")){
			return "Italy";
		}
		if (code.equals("JM")){
			return "Jamaica";
		}
		if (code.equals("JP")){
			return "Japan";
		}
		if (code.equals("JE")){
			return "Jersey";
		}
		if (code.equals("JO")){
			return "Jordan";
		}
		if (code.equals("KZ")){
			return "Kazakhstan";
		}
		if (code.equals("KE")){
			return "Kenya";
		}
		if (code.equals("KI")){
			return "Kiribati";
		}
		if (code.equals("KR")){
			return "Korea";
		}
		if (code.equals("KW")){
			return "Kuwait";
		}
		if (code.equals("KG")){
			return "Kyrgyzstan";
		}
		if (code.equals("LA")){
			return "Lao People's Democratic Republic";
		}
		if (code.equals("LV")){
			return "Latvia";
		}
		if (code.equals("LB")){
			return "Lebanon";
		}
		if (code.equals("LS")){
			return "Lesotho";
		}
		if (code.equals("LR")){
			return "Liberia";
		}
		if (code.equals("LY")){
			return "Libyan Arab Jamahiriya";
		}
		if (code.equals("LI")){
			return "Liechtenstein";
		}
		if (code.equals("LT")){
			return "Lithuania";
		}
		if (code.equals("LU")){
			return "Luxembourg";
		}
		if (code.equals("MO")){
			return "Macao";
		}
		if (code.equals("MK")){
			return "Macedonia";
		}
		if (code.equals("MG")){
			return "Madagascar";
		}
		if (code.equals("MW")){
			return "Malawi";
		}
		if (code.equals("MY")){
			return "Malaysia";
		}
		if (code.equals("MV")){
			return "Maldives";
		}
		if (code.equals("ML")){
			return "Mali";
		}
		if (code.equals("MT")){
			return "Malta";
		}
		if (code.equals("MH")){
			return "Marshall Islands";
		}
		if (code.equals("MQ")){
			return "Martinique";
		}
		if (code.equals("MR")){
			return "Mauritania";
		}
		if (code.equals("MU")){
			return "Mauritius";
		}
		if (code.equals("YT")){
			return "Mayotte";
		}
		if (code.equals("MX")){
			return "Mexico";
		}
		if (code.equals("FM")){
			return "Micronesia; Federated States Of";
		}
		if (code.equals("MD")){
			return "Moldova";
		}
		if (code.equals("MC")){
			return "Monaco";
		}
		if (code.equals("MN")){
			return "Mongolia";
		}
		if (code.equals("ME")){
			return "Montenegro";
		}
		if (code.equals("MS")){
			return "Montserrat";
		}
		if (code.equals("MA")){
			return "Morocco";
		}
		if (code.equals("MZ")){
			return "Mozambique";
		}
		if (code.equals("MM")){
			return "Myanmar";
		}
		if (code.equals("NA")){
			return "Namibia";
		}
		if (code.equals("NR")){
			return "Nauru";
		}
		if (code.equals("NP")){
			return "Nepal";
		}
		if (code.equals("NL")){
			return "Netherlands";
		}
		if (code.equals("AN")){
			return "Netherlands Antilles";
		}
		if (code.equals("NC")){
			return "New Caledonia";
		}
		if (code.equals("NZ")){
			return "New Zealand";
		}
		if (code.equals("NI")){
			return "Nicaragua";
		}
		if (code.equals("NE")){
			return "Niger";
		}
		if (code.equals("NG")){
			return "Nigeria";
		}
		if (code.equals("NU")){
			return "Niue";
		}
		if (code.equals("NF")){
			return "Norfolk Island";
		}
		if (code.equals("MP")){
			return "Northern Mariana Islands";
		}
		if (code.equals("NO")){
			return "Norway";
		}
		if (code.equals("OM")){
			return "Oman";
		}
		if (code.equals("PK")){
			return "Pakistan";
		}
		if (code.equals("PW")){
			return "Palau";
		}
		if (code.equals("PS")){
			return "Palestinian Territory; Occupied";
		}
		if (code.equals("PA")){
			return "Panama";
		}
		if (code.equals("PG")){
			return "Papua New Guinea";
		}
		if (code.equals("PY")){
			return "Paraguay";
		}
		if (code.equals("PE")){
			return "Peru";
		}
		if (code.equals("PH")){
			return "Philippines";
		}
		if (code.equals("PN")){
			return "Pitcairn";
		}
		if (code.equals("PL")){
			return "Poland";
		}
		if (code.equals("PT")){
			return "Portugal";
		}
		if (code.equals("PR")){
			return "Puerto Rico";
		}
		if (code.equals("QA")){
			return "Qatar";
		}
		if (code.equals("RE")){
			return "Reunion";
		}
		if (code.equals("RO")){
			return "Romania";
		}
		if (code.equals("RU")){
			return "Russian Federation";
		}
		if (code.equals("RW")){
			return "Rwanda";
		}
		if (code.equals("BL")){
			return "Saint Barthelemy";
		}
		if (code.equals("SH")){
			return "Saint Helena";
		}
		if (code.equals("KN")){
			return "Saint Kitts And Nevis";
		}
		if (code.equals("LC")){
			return "Saint Lucia";
		}
		if (code.equals("MF")){
			return "Saint Martin";
		}
		if (code.equals("PM")){
			return "Saint Pierre And Miquelon";
		}
		if (code.equals("VC")){
			return "Saint Vincent And Grenadines";
		}
		if (code.equals("WS")){
			return "Samoa";
		}
		if (code.equals("SM")){
			return "San Marino";
		}
		if (code.equals("ST")){
			return "Sao Tome And Principe";
		}
		if (code.equals("SA")){
			return "Saudi Arabia";
		}
		if (code.equals("SN")){
			return "Senegal";
		}
		if (code.equals("RS")){
			return "Serbia";
		}
		if (code.equals("SC")){
			return "Seychelles";
		}
		if (code.equals("SL")){
			return "Sierra Leone";
		}
		if (code.equals("SG")){
			return "Singapore";
		}
		if (code.equals("SK")){
			return "Slovakia";
		}
		if (code.equals("SI")){
			return "Slovenia";
		}
		if (code.equals("SB")){
			return "Solomon Islands";
		}
		if (code.equals("SO")){
			return "Somalia";
		}
		if (code.equals("ZA")){
			return "South Africa";
		}
		if (code.equals("GS")){
			return "South Georgia And Sandwich Isl.";
		}
		if (code.equals("ES")){
			return "Spain";
		}
		if (code.equals("LK")){
			return "Sri Lanka";
		}
		if (code.equals("SD")){
			return "Sudan";
		}
		if (code.equals("SR")){
			return "Suriname";
		}
		if (code.equals("SJ")){
			return "Svalbard And Jan Mayen";
		}
		if (code.equals("SZ")){
			return "Swaziland";
		}
		if (code.equals("SE")){
			return "Sweden";
		}
		if (code.equals("CH")){
			return "Switzerland";
		}
		if (code.equals("SY")){
			return "Syrian Arab Republic";
		}
		if (code.equals("TW")){
			return "Taiwan";
		}
		if (code.equals("TJ")){
			return "Tajikistan";
		}
		if (code.equals("TZ")){
			return "Tanzania";
		}
		if (code.equals("TH")){
			return "Thailand";
		}
		if (code.equals("TL")){
			return "Timor-Leste";
		}
		if (code.equals("TG")){
			return "Togo";
		}
		if (code.equals("TK")){
			return "Tokelau";
		}
		if (code.equals("TO")){
			return "Tonga";
		}
		if (code.equals("TT")){
			return "Trinidad And Tobago";
		}
		if (code.equals("TN")){
			return "Tunisia";
		}
		if (code.equals("TR")){
			return "Turkey";
		}
		if (code.equals("TM")){
			return "Turkmenistan";
		}
		if (code.equals("TC")){
			return "Turks And Caicos Islands";
		}
		if (code.equals("TV")){
			return "Tuvalu";
		}
		if (code.equals("UG")){
			return "Uganda";
		}
		if (code.equals("UA")){
			return "Ukraine";
		}
		if (code.equals("AE")){
			return "United Arab Emirates";
		}
		if (code.equals("GB")){
			return "United Kingdom";
		}
		if (code.equals("UM")){
			return "United States Outlying Islands";
		}
		if (code.equals("UY")){
			return "Uruguay";
		}
		if (code.equals("UZ")){
			return "Uzbekistan";
		}
		if (code.equals("VU")){
			return "Vanuatu";
		}
		if (code.equals("VE")){
			return "Venezuela";
		}
		if (code.equals("VN")){
			return "Viet Nam";
		}
		if (code.equals("VG")){
			return "Virgin Islands; British";
		}
		if (code.equals("VI")){
			return "Virgin Islands; U.S.";
		}
		if (code.equals("WF")){
			return "Wallis And Futuna";
		}
		if (code.equals("EH")){
			return "Western Sahara";
		}
		if (code.equals("YE")){
			return "Yemen";
		}
		if (code.equals("ZM")){
			return "Zambia";
		}
		if (code.equals("ZW")){
			return "Zimbabwe";
		}
		// Reached by any code not matched above, including the empty string that findByFile starts
		// with.
		return "";
	}
}
