package com.velraria.android;

/** An entry of Second's rowItems list, which nothing fills yet. */
public class RowItem {
}
