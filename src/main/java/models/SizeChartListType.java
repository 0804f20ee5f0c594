package models;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import sizechart.SizeChartInfo;

/** The Gson type of the size chart integration's list of charts. */
public class SizeChartListType extends TypeToken<ArrayList<SizeChartInfo>> {
}
