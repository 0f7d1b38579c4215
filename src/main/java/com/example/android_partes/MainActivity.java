/*
 * Launcher activity: three action bar tabs with the pending (PTE), resend (REE) and sent (ENV)
 * lists, switched in R.id.pager. Menu principal opens a new report or the settings.
 */
package com.example.android_partes;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Each tab selection builds a new list fragment and swaps it into R.id.pager inside the
 * transaction the action bar hands over, so returning to a tab rebuilds its list rather than
 * reusing the old fragment. Unselect and reselect do nothing. The menu passes id 0 to Parte for a
 * new report.
 */
public class MainActivity extends Activity implements ActionBar.TabListener
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// The order of these addTab calls fixes the positions 0, 1 and 2 that onTabSelected
		// switches on.
		actionBar.addTab(actionBar.newTab().setText(R.string.title_section1).setTabListener(this));
		actionBar.addTab(actionBar.newTab().setText(R.string.title_section2).setTabListener(this));
		actionBar.addTab(actionBar.newTab().setText(R.string.title_section3).setTabListener(this));
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft)
	{
		Fragment fragment;
		switch (tab.getPosition())
		{
			case 0:
				fragment = new Fragment_Partes_Ptes();
				break;
			case 1:
				fragment = new Fragment_Partes_Reen();
				break;
			// Position 2, and any other position, gives the sent list.
			default:
				fragment = new Fragment_Partes_Env();
		}
		// Not committed here, because the action bar commits the transaction after this callback
		// returns.
		ft.replace(R.id.pager, fragment);
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft)
	{
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft)
	{
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.principal, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.nuevo:
				// Id 0 marks a report with no number yet; the tests show Parte numbering it when
				// it saves.
				startActivity(new Intent(this, Parte.class).putExtra("id", 0));
				return true;
			case R.id.config:
				startActivity(new Intent(this, Preferencias.class));
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
