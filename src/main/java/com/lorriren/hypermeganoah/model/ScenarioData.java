/*
 * Holds five scenario progress flags and converts them to and from the comma-separated text that
 * ModelUtils stores under the scenario key.
 */
package com.lorriren.hypermeganoah.model;

public class ScenarioData {
	public Boolean intro = false;
	public Boolean step1 = false;
	public Boolean step2 = false;
	public Boolean step3 = false;
	public Boolean firstrun = false;

	public ScenarioData() {
	}

	public ScenarioData(String s) {
		fromString(s);
	}

	@Override
	public String toString() {
		// The fixed order is intro, step1, step2, step3, firstrun, each written as 1 or 0; with
		// only intro and step1 done the result is 1,1,0,0,0.
		String s = "";
		s += intro ? "1" : "0";
		s += ",";
		s += step1 ? "1" : "0";
		s += ",";
		s += step2 ? "1" : "0";
		s += ",";
		s += step3 ? "1" : "0";
		s += ",";
		s += firstrun ? "1" : "0";
		return s;
	}

	public void fromString(String s) {
		String[] sc = s.split("\\,");
		intro = sc[0].equals("1");
		step1 = sc[1].equals("1");
		step2 = sc[2].equals("1");
		step3 = sc[3].equals("1");
		firstrun = sc[4].equals("1");
	}
}
