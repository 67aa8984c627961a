package com.lorrirex.sunrisesunsetwidget;

/**
 * One sun event of a day, such as sunrise, sunset or a twilight's start; held by DayInfo.
 */
public class SunEvent {
}
