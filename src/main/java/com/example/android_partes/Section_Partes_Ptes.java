/*
 * Day header of the report lists: Partes_Ptes.Lista_Partes puts one before each day's reports,
 * and the adapters draw it with partes_ptes_section.
 */
package com.example.android_partes;

public class Section_Partes_Ptes implements Item
{
	private final String title;

	public Section_Partes_Ptes(String title)
	{
		this.title = title;
	}

	public String getTitle()
	{
		return title;
	}

	@Override
	public boolean isSection()
	{
		return true;
	}
}
