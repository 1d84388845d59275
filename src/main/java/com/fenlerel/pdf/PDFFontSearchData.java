/*
 * Holds the result of a font search: a font file path plus an optional list of (axis, value) pairs
 * that stays null until the first addAxis.
 */
package com.fenlerel.pdf;

import android.util.Pair;

import java.util.ArrayList;

public class PDFFontSearchData
{
	private String path;
	private ArrayList<Pair<Integer, Float>> axes;

	public void addAxis(int axis, float value)
	{
		if (this.axes == null)
			this.axes = new ArrayList<>();
		this.axes.add(new Pair<>(axis, value));
	}

	public ArrayList<Pair<Integer, Float>> getAxes()
	{
		return axes;
	}

	public int getAxesCount()
	{
		return (axes != null ? axes.size() : 0);
	}

	/**
	 * Like getValueAt, this assumes at least one axis was added and index is below getAxesCount.
	 */
	public int getAxisAt(int index)
	{
		return axes.get(index).first;
	}

	public String getPath()
	{
		return path;
	}

	public float getValueAt(int index)
	{
		return axes.get(index).second;
	}

	/**
	 * Copies the given pairs into a new list, so filling this object from a cached one does not
	 * share the cached list.
	 */
	public void set(String path, ArrayList<Pair<Integer, Float>> axes)
	{
		this.path = path;
		this.axes = null;
		if (axes != null) {
			for (Pair<Integer, Float> axe : axes) {
				addAxis(axe.first, axe.second);
			}
		}
	}

	public void setPath(String path)
	{
		this.path = path;
	}
}
