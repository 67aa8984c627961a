/*
 * Plain data holder with package-private fields and no methods: eight SunEvent values and three
 * Date values.
 */
package com.lorrirex.sunrisesunsetwidget;

import java.util.Date;

public class DayInfo {
	SunEvent sunrise;
	Date transit;
	SunEvent sunset;
	Date dawn;
	Date dusk;
	SunEvent ncivil;
	SunEvent nnautical;
	SunEvent nastronomical;
	SunEvent mcivil;
	SunEvent mnautical;
	SunEvent mastronomical;
}
