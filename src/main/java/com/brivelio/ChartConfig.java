package com.brivelio;

import android.content.res.AssetManager;
import android.util.Log;

import com.brivelio.draw.Color2;
import com.brivelio.draw.DrawFactory;
import com.brivelio.draw.Document;
import com.brivelio.draw.Font;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Builds a Chart from a flat key/value configuration: keys come from a properties-style stream or
 * putValue, values may use [%name] substitutions and "JDBC:" queries, and buildChart maps the keys
 * onto renderers, axes and the legend.
 */
public class ChartConfig {
	// ------------------------------------------------------------
	// SUBSTITUTION RULES
	// ------------------------------------------------------------
	private String[] substitutionKeys = new String[10]; 
	private String[] substitutionValues = new String[10]; 
	private int substitutionCount = 0; 

	// evaluate a substitution by a key
	private String findSubstitution(String key) {
		// Linear scan in insertion order; returns null when the key was never put, which
		// expandPlaceholders treats as "leave the placeholder".
		for( int i = 0 ; i < substitutionCount ; i++) {
			if (substitutionKeys[i].compareTo(key) == 0) {
				return substitutionValues[i]; 
			}
		}
		return null;
	}
	
	// replace all substitution rules in a text. The substitutions goes as [%name]
	@SuppressWarnings("all")
    private String expandPlaceholders(String text) {
		String newText = text;
		// Placeholders have the form [%name]; a name with no substitution stays in the text
		// unchanged.
		int i = newText.indexOf("[%");
		if (i != -1) {
			// mark opening and closing tags
			int a = i;
			int b = newText.indexOf("]",i);

			// replace each tag
			while ( a >= 0 && b >= 0 && b > a) {
				// The name is the text between "[%" and the next "]", matched case-sensitively
				// against the substitution keys.
				String id = newText.substring(a+2, b);
				String value = findSubstitution(id);		
				if (value != null) {
					newText = newText.substring(0, a) + value + newText.substring(b+1, newText.length());
					b = a + value.length() - 1;
				}
				
				// next marker
				i = b+1;
				// The scan resumes after the closing bracket or the inserted value, so each placeholder is visited once
				// and a value that itself contains "[%...]" is not expanded again.
				a = newText.indexOf("[%",i);			
				b = newText.indexOf("]",a);			
			}
		}

		return newText;
	}

	// add to the substitution rules a new one
	public void putSubstitution(String key, String value) {
		// An existing key is overwritten in place; new keys go into arrays of ten slots, so an
		// eleventh distinct key throws ArrayIndexOutOfBoundsException.
		for( int i = 0 ; i < substitutionCount ; i++) {
			if  (substitutionKeys[i].compareTo(key) == 0) { 
				// if its already there, then modify the value
				substitutionValues[i] = value;
				return; 
			}
		}
		
		// otherwise add the new substitution
		substitutionKeys[substitutionCount] = key;
		substitutionValues[substitutionCount] = value;
		substitutionCount += 1;		
	}

	// ------------------------------------------------------------
	// SYSTEM FEATURES
	// ------------------------------------------------------------
	public String rootPath = "";

	// assets of the hosting application
	public AssetManager assets;
	
// -------------------------------------------------------
// builder for the chart object
// -------------------------------------------------------
	// database connection
	private OdbcHelper database = null;

	private Object cache = null;

	// generated chart
	public Chart chart = null;

	// paint direct to the destination device
	public boolean directPaint = true;

	// title and axis labels read from the configuration
	String chartTitle;
	String titleFont;
	String titleColor;
	String y2Label;
	String y2LabelFont;
	String y2LabelColor;
	String xLabel;
	String yLabel;
	String xLabelFont;
	String yLabelFont;
	String xLabelColor;
	String yLabelColor;
	String legendPosition;
	String seriesName;

	// series read from the configuration
	public String[] seriesNames = new String[50];
	/**
	 * Indexed by series number, so entries run from 1 to 49 and index 0 stays unused.
	 */
	String[] seriesData = new String[50];
	String[] seriesMaxData = new String[50];
	String[] seriesMinData = new String[50];
	String[] seriesCloseData = new String[50];
	public DataSeries2[] series = new DataSeries2[50];
	public int seriesCount = 0;

	// constructor
	public ChartConfig(){
		// initialize engine
		keyCount = 0;
	}

	// parse boolean value
	protected static boolean parseBoolean(String text, boolean defaultValue) {
		// Empty text keeps defaultValue; a null text throws inside the try, and the catch also
		// keeps defaultValue.
		boolean result = defaultValue;
		try {
			if (text.compareTo("") != 0) {
				if (text.toUpperCase().compareTo("N") == 0) {
					result = false;
				} else if (text.toUpperCase().compareTo("NO") == 0) {
					result = false;
				} else if (text.toUpperCase().compareTo("0") == 0) {
					result = false;
				} else if (text.toUpperCase().compareTo("FALSE") == 0) {
					result = false;
				} else if (text.toUpperCase().compareTo("Y") == 0)  {
					result = true;
				} else if (text.toUpperCase().compareTo("YES") == 0) {
					result = true;
				} else if (text.toUpperCase().compareTo("TRUE") == 0) {
					result = true;
				} else if (text.toUpperCase().compareTo("1") == 0) {
					result = true;
				} else {
					// Text that matches none of the words above falls to Boolean.valueOf, which
					// gives true only for "true" in any case, so "maybe" yields false, not
					// defaultValue.
					result = Boolean.valueOf(text);
				}
			}

		}
		catch(Exception h) {}

		return result;
	}

	// check rule for a true value
	public boolean getBoolean(String id,boolean defaultValue) {
		String text = getRawValue(id,"");
		return parseBoolean(text,defaultValue);
	}

	// helper to make up for the lack of a replace all rule
	private String replaceAll(String valueToReplace, String searchFor, String replaceWith) {
		// searchFor must be non-empty and must not occur in replaceWith, because each search
		// restarts from the start of the already replaced text.
		int a = valueToReplace.indexOf(searchFor);
		
		// continue looking for the values
		while (a>=0) {
			valueToReplace = valueToReplace.substring(0, a) + replaceWith  + valueToReplace.substring(a + searchFor.length(), valueToReplace.length());
			a =valueToReplace.indexOf(searchFor);
		}
				
		return valueToReplace;
	}

	// retrieve a date value
	protected Date getDate(String id,String defaultValue) {
		Date result = null;

		try {
			// Slashes become dashes so "01/02/2020" and "01-02-2020" parse alike; text longer than
			// ten characters is read with the time pattern.
			String text = getRawValue(id,"");
			if (text.compareTo("") != 0) {
				defaultValue = text;
			}

			if (defaultValue.compareTo("") != 0) {
				defaultValue = replaceAll(defaultValue, "/", "-");

				SimpleDateFormat dateFormat;
				
				// pick the correct format
				dateFormat = new SimpleDateFormat("dd-MM-yyyy");
				if (defaultValue.length() > 10) {
					dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
				}
				
				// try to convert to a date
				result = dateFormat.parse(defaultValue);
			}
		}
		catch(Exception h) {
			h.printStackTrace();
		}

		// Returns null when both the stored value and defaultValue are empty, or when parsing
		// fails; the failure is printed, not thrown.
		return result;
	}
	
	protected Integer getInteger(String id,Integer defaultValue) {
		try {
			// Non-numeric text is swallowed and defaultValue returned, so a typo in a number falls
			// back silently; getDouble below behaves the same.
			String text = getRawValue(id,"");
			if (text.compareTo("") != 0) {
				defaultValue = new Integer(text);
			}
		}
		catch(Exception h) {}

		return defaultValue;
	}

	// tries to pull a double from the configuration
	public Double getDouble(String id,Double defaultValue) {
		try {
			String text = getRawValue(id,"");
			if (text.compareTo("") != 0) {
				defaultValue = new Double(text);
			}
		}
		catch(Exception h) {}

		return defaultValue;
	}

	// tries to pull a string from the configuration
	private String getString(String id,String defaultValue) {
		return getRawValue(id,defaultValue);
	}

	// values starting with JDBC: are resolved through the database connection
	private String resolveDatabaseValue(String text) {
		// The database is only non-null while buildChart runs, so "JDBC:" values resolve to query
		// results during a build and come back as raw text at any other time.
		String result = text;
		if (database != null) {
			if( text.indexOf("JDBC:") == 0) {
				String query = expandPlaceholders(text);
				// Placeholders are expanded before the five-character "JDBC:" prefix is removed,
				// so "JDBC:select x where id=[%id]" with id set to 7 sends "select x where id=7".
				result = database.query(query.substring(5,query.length()));
			}
		}
		return result;
	}

	// retrieve a value from the configuration engine
	public String getRawValue(String id, String defaultValue) {

		// find the key to replace
		for (int i =0 ; i < keyCount; i++) {
			// Lookup is an exact, case-sensitive match against the stored key; a key that is
			// present but has an empty value still returns defaultValue.
			if (keys[i].compareTo(id) == 0) {
				String text = values[i];
				if (text.length() != 0) {
					defaultValue = resolveDatabaseValue(text);
				}
				return defaultValue;
			}
		}

		// this pair has not been found, return the default value
		return defaultValue;
	}

	public static Color2 parseColor(String name) {
		// create each particular color
		return DrawFactory.createColor(name);
	}

	// convert a simple string in the form of NAME|STYLE|SIZE to a font
	protected static Font parseFont(String fontString) {
		// invalid string
		Font result = null;
		// Expects NAME|STYLE|SIZE such as "Arial|BOLD|12"; fewer than three parts, an empty string
		// or a non-numeric size give null so callers keep their default font.
		String[] values = split(fontString,"|");
		if (values != null) {
			if (values.length < 3) {
				result = null;
			}
			else {
				// determine style
				int style = Font.STYLE_PLAIN;
				// Style names are case-sensitive; anything other than "BOLD" or "ITALIC" gives a
				// plain font.
				if (values[1].compareTo("BOLD") == 0) {
					style = Font.STYLE_BOLD;
				}
				if (values[1].compareTo("ITALIC") == 0) {
					style = Font.STYLE_ITALIC;
				}

				// try to create a font from our spec. Catch off any invalid values
				try {
					result = DrawFactory.createFont(values[0],style,new Integer(values[2]).intValue());
				}
				catch(Exception e) {
					System.out.println("Error converting font " + fontString + " " + e.getMessage() );
					result = null;
				}
			}
		}
		return result;
	}

	// split a string in an array of sub strings, the separator is the | character
	protected static String[] splitPipe(String text ) {
		return split(text,"|");
	}

	// split a string into a list of strings
	protected static String[] split(String text ,String pipe) {
		// Compute the total amount of string sections
		int count = 1;
		// The first pass counts separators plus one to size a scratch array; the second pass cuts
		// pieces off the front, so "a||b" gives ["a","","b"].
		int i = text.indexOf(pipe);
		while (i >= 0) {
			i = text.indexOf(pipe, i+1);
			count ++;
		}

		// find elements
		String[] temp = new String[count];

		i = text.indexOf(pipe);
		count = 0;
		while (i >= 0) {
			temp[count] = text.substring(0, i);
			text = text.substring(i+pipe.length(), text.length());
			i = text.indexOf(pipe);
			count += 1;
		}
		// A trailing separator leaves empty text, which is not stored, so "a|b|" gives ["a","b"];
		// an empty input gives a count of zero and the method returns null.
		if (text.compareTo("") != 0) {
			temp[count] = text;
			count += 1;
		}
		
		// empty string
		if (count == 0) return null;
		
		// return array leaving no empty entries
		String[] result = new String[count];
		for( i = 0 ; i < count ;i++) {
			result[i] = temp[i];
		}

		return result;
	}

	// convert a string list (pipe separated) into an string array
	private String[] getStringArray(String id) {
		return splitPipe(getString(id,""));
	}

	// convert a string list (pipe separated) into a double array
	private double[] getDoubleArray(String text) {
		double[] result;

		// separate the values
		String[] values = splitPipe(text);

		// make an array of doubles with the proper size
		if (values != null) {
			// Entries that are not numbers become 0 so the array keeps one slot per input piece;
			// empty text returns null.
			result = new double[values.length];

			// parse each value, invalid ones become zero
			for( int i = 0 ; i < values.length; i++) {
				try {
					result[i] = new Double(values[i]).doubleValue();
				}
				catch(Exception h) { result[i] = 0; }
			}

			return result;
		}
		else
			return null;
	}

	// convert a string list (pipe separated) into a integer array
	private int[] getIntArray(String text) {
		// Only called with non-empty text, because splitPipe returns null for an empty string and
		// the length read below needs an array.
		int[] result;
		// separate values
		String[] values = splitPipe(text);

		// make an array of ints
		result = new int[values.length];

		// parse each value, invalid ones become zero
		for( int i = 0 ; i < values.length; i++) {
			try {
				result[i] = new Integer(values[i]).intValue();
			}
			catch(Exception h) { result[i] = 0; }
		}

		return result;
	}

	// convert a string list (pipe separated) into a Double array, NULL entries stay null
	private Double[] getDoubleObjectArray(String text) {
		Double[] result;

		// separate values
		String[] values = splitPipe(text);

		// nothing to return
		if (values != null) {

			// make an array of doubles
			result = new Double[values.length];

			// parse each value, invalid ones become zero
			for( int i = 0 ; i < values.length; i++) {
				try {
					// "NULL" in any case leaves a gap in the series as a null entry; other
					// unparsable entries become 0.
					if (values[i].toUpperCase().compareTo("NULL") == 0) {
						result[i] = null;
					}
					else
						result[i] = new Double(values[i]);
				}
				catch(Exception h) { result[i] = new Double(0); }
			}

			return result;
		}
		else {
			// Empty text gives a zero-length array instead of null, so series constructors always
			// receive an array.
			return new Double[0];
		}
	}

	// convert a string list (pipe separated) into a boolean array
	private boolean[] getBooleanArray(String text) {
		boolean[] result;
		// separate values
		String[] values = splitPipe(text);

		// make an array of booleans
		result = new boolean[values.length];

		// anything but 0 or FALSE is true
		for( int i = 0 ; i < values.length; i++) {
			try {
				// This reading differs from parseBoolean: only "0" and "false" in any case give
				// false, so "N" or "NO" count as true here.
				result[i] = values[i].compareTo("0") != 0 && values[i].toUpperCase().compareTo("FALSE") != 0;
			}
			catch(Exception h) { result[i] = false; }
		}

		return result;
	}

	// convert a line style expresion to a LineStyle object
	protected static LineStyle parseStyle(String id) {
		return LineStyle.parse(id);
	}

	// convert a fill style expresion to a Brush object
	protected static Brush parseFill(String id) {
		return Brush.parse(id);
	}

	// convert a list of dates to a ordinal number
	private String convertDateList(String values, String step, Date initialDate) {
		// Each date becomes a step count from initialDate, rounded down to two decimals and joined
		// with "|"; 3.14159 gives 3.14 and -1.234 gives -1.24 because floor rounds toward minus
		// infinity.
		String[] items = splitPipe(values);
		String result = "";

		// convert all values
		for( int i = 0 ; i < items.length ; i++) {

			// dd/mm/yyyy HH:mm:ss
			// dd-mm-yyyy HH:mm:ss
			// dd/mm/yyyy
			// dd-mm-yyyy
			SimpleDateFormat dateFormat;
			
			// select the correct format
			dateFormat = new SimpleDateFormat("dd-MM-yyyy");
			if(items[i].length() > 10) {
				dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
			}
			items[i] = replaceAll(items[i], "/", "-");

			// keep the old value in case there is an error
			Date date = initialDate;
			// An item that does not parse is placed at initialDate, so the output always has as
			// many entries as the input list.
			try {
				date = dateFormat.parse(items[i]);
			}
			catch(Exception h) {
				// signal error
				h.printStackTrace();
			}

			// compute the multiplicity of the step
			double value = Axis.dateToValue(date, step, initialDate);

			// pipe symbol
			if(i > 0) result += "|";

			// round down to two decimals
			result += Math.floor(value * 100.0) / 100.0;
		}

		return result;
	}

	// creates a scale object based on name prefix
	private Axis createAxis(String prefix,int orientation) {
		// determine if we need a logarithmic axis
		LinearAxis scale = new LinearAxis();
		// Axis keys take the prefix in front ("XSCALE_LOG"), while GRID, TICK_INTERVAL and
		// BIG_TICK_INTERVAL take it at the end ("GRIDX").
		if (getBoolean(prefix + "SCALE_LOG",false)) {
			scale = new LogAxis();
		}

		// set specific base value
		int b = getInteger(prefix + "SCALE_LOG_BASE",new Integer(2));
		// A base of 2 leaves the LogAxis as constructed; any other base is applied only when
		// SCALE_LOG made this a LogAxis.
		if (b != 2 && scale instanceof LogAxis){
			((LogAxis)scale).base = b;
		}

		// exact scale
		Double minScale = getDouble(prefix + "SCALE_MIN",(Double)null);
		Double maxScale = getDouble(prefix + "SCALE_MAX",(Double)null);
		// maxValue holds the bottom of the range and minValue the top
		if (minScale != null) scale.maxValue = minScale;
		if (maxScale != null) scale.minValue = maxScale;

		// ruler values
		boolean grid = getBoolean("GRID" + prefix,false);
		Double tickScale = getDouble("TICK_INTERVAL" + prefix,new Double(1));
		Integer bigTickScale = getInteger("BIG_TICK_INTERVAL" + prefix,new Integer(5));

		// intervals for varying tick on odd intervals
		int[] bigTickList = null;
		if (getString("BIG_TICK_INTERVAL_LIST" + prefix,"").length() > 0) {
			bigTickList = getIntArray(getString("BIG_TICK_INTERVAL_LIST" + prefix,""));
		}

		// text labels for each axis
		String labels = getString(prefix + "AXIS_LABELS","");

		// exact scale
		scale.exactMax = getBoolean(prefix + "SCALE_EXACT_MAX",false);
		scale.exactMin = getBoolean(prefix + "SCALE_EXACT_MIN",false);

		// preferred maximum and minimum values
		if (getString(prefix + "SCALE_PREF_MAXMIN","").length() > 0) {
			scale.tickValues = getDoubleArray(getString(prefix + "SCALE_PREF_MAXMIN",""));					
		}

		// create the primary axis
		Axis axis = new Axis(orientation,scale);
		
		// label inversion
		if (getString(prefix + "SCALE_INVERTED","").length() > 0) {
			// The flag is set only when the key exists, so an absent key leaves the scale's own
			// inverted value untouched.
			scale.inverted = getBoolean(prefix + "SCALE_INVERTED",false);					
		}

		// set parameters for the primary axis
		axis.tickSpacing = bigTickScale;
		axis.bigTickList = bigTickList;
		axis.tickInterval = tickScale;
		axis.gridEnabled = grid;

		// specific labels to use for the axis
		if (labels.compareTo("") != 0) {
			axis.labelStrings = splitPipe(labels);
		}

		// configure this axis
		configureAxis(axis, prefix);

		// detect one multiple secondary axis
		int count = 1;
		// Secondary axes are numbered from 1 and chained by prefix: "X_1AXIS" builds an axis with
		// prefix "X_1", which can in turn hold "X_1_1AXIS"; the first missing number ends the
		// chain.
		while (getBoolean(prefix + "_" + count + "AXIS",false)) {
			Axis s = createAxis(prefix + "_" + count,orientation);
			axis.addSecondary(s);
			
			// next axis in the chain
			count += 1;
		}

		// return the final axis
		return axis;
	}
	
	// retrieve a label and set it to a graph
	private void configureAxis(Axis axis,String prefix) {

		// ------------------------------------
		// base axis properties
		// ------------------------------------
		axis.autoTicks = getInteger(prefix + "AXIS_AUTO_TICKS",new Integer(0));				

		// non linear preferred tick intervals
		if (getString(prefix + "AXIS_PREF_TICK_INTERVAL","").length() > 0) {
			axis.prefTickInterval = getDoubleArray(getString(prefix + "AXIS_PREF_TICK_INTERVAL",""));		
		}

		if (getBoolean(prefix + "AXIS_START_WITH_BIG_TICK",false)) {
			axis.startWithBigTick = true;
		}

		// This key takes the prefix at the end, like the GRID and TICK_INTERVAL keys in
		// createAxis.
		axis.logTickInterval = getBoolean("TICK_LOG_INTERVAL" + prefix,false); 
		axis.closed = getBoolean(prefix + "AXIS_CLOSED",false);
		axis.onTop = getBoolean(prefix + "AXIS_ON_TOP",false);
		axis.stackAdditional = getBoolean(prefix + "AXIS_STACK_ADDITIONAL",false);
		
		// default ruler
		axis.template = getString(prefix + "AXIS_TEMPLATE","");
		
		// define the default axis label
		axis.label = getString(prefix + "AXIS_LABEL","");
		
		// time axis format
		axis.dateFormat = getString(prefix + "AXIS_DATE_FORMAT","dd-MMM-yyyy");

		// values per time interval step
		axis.dateStep = getString(prefix + "AXIS_DATE_STEP","d");
		
		// initial date for the configuration
		axis.initialDate = getDate(prefix + "AXIS_INITIAL_DATE","");
		// The final date is converted with the step and initial date read just above, so those two
		// must be set before this line; a missing date leaves the top (minValue) as set by SCALE_MAX.
		Date lastDate = getDate(prefix + "AXIS_FINAL_DATE","");
		if (lastDate != null) {
			axis.scale.minValue = Axis.dateToValue(lastDate, axis.dateStep,axis.initialDate);
			axis.hasFinalDate = true;
		}

		// do multiply per pixel computation
		axis.tickTextLine = getInteger(prefix + "AXIS_TICK_TEXT_LINE",new Integer(1000));

		// redefine the default tick size
		axis.tickPixels = (int)getDouble(prefix + "AXIS_TICKPIXELS",new Double(axis.tickPixels)).doubleValue();
		axis.bigTickPixels = (int)getDouble(prefix + "AXIS_BIGTICKPIXELS",new Double(axis.bigTickPixels)).doubleValue();

		// cero axis line display
		String ceroAxis = getString("CERO_XAXIS","");
		// CERO_XAXIS has no axis prefix, so the same zero-line mode and style apply to every axis
		// configured here.
		if (ceroAxis.compareTo("LINE") == 0) {
			axis.ceroMode = 0;
		}
		if (ceroAxis.compareTo("NO") == 0) {
			axis.ceroMode = 1;
		}
		if (ceroAxis.compareTo("SCALE") == 0) {
			axis.ceroMode = 2;
		}

		// cero axis line style
		LineStyle s = parseStyle(getString("CERO_XAXIS_STYLE",""));
		if (s != null) {
			axis.ceroStyle = s;
		}

		// extract a line style
		s = parseStyle(getString(prefix + "AXIS_STYLE",""));
		if (s != null) {
			axis.style = s;
		}

		// extract a line style for the grid
		s = parseStyle(getString(prefix + "AXIS_GRID",""));
		if (s != null) {
			axis.gridStyle = s;
		}

		// extract a fill style for the grid
		Brush b = parseFill(getString(prefix + "AXIS_FILL_GRID",""));
		if (b != null) {
			axis.gridFill = b;
		}

		// default color for the configuration
		axis.fontColor = parseColor(getString(prefix + "AXIS_FONT_COLOR",""));

		// font to use (if not found the default is used)
		Font f = parseFont(getString(prefix + "AXIS_FONT",""));
		if (f != null) {
			axis.font = f;
		}

		// check for fractional values on the axis
		axis.integerOnly = getBoolean(prefix + "AXIS_INTEGER",true);
		axis.labelFormat = getString(prefix + "AXIS_LABEL_FORMAT","");
		axis.tickAtBase = getBoolean(prefix + "AXIS_TICKATBASE",false);

		axis.rotateLabels = getInteger(prefix + "AXIS_ROTATE_LABELS",new Integer(0));
		// AXIS_VERTICAL_LABELS overrides any AXIS_ROTATE_LABELS angle with 90.
		if (getBoolean(prefix + "AXIS_VERTICAL_LABELS",false)) {
			axis.rotateLabels = 90;
		}

		// define the axis filling for a secondary chart
		b = parseFill(getString(prefix + "AXIS_FILLING",""));
		if (b != null) {
			axis.fillStyle = b;
		}

		// define a bar style
		String barStyle = getString(prefix + "AXIS_BAR_STYLE","NONE");
		// Only "BAR" and "RAISED" change the bar style; any other text leaves the axis default.
		if (barStyle.equals("BAR")) {
			axis.barStyle = 1;
		}
		if (barStyle.equals("RAISED")) {
			axis.barStyle = 2;
		}

		// define bar widh
		axis.barWidth = getInteger(prefix + "AXIS_BAR_WIDTH",new Integer(axis.barWidth));

		// find specific target values for this axis
		int i = 1;
		// Target zones are numbered from 1; the first missing number stops the search, so a gap
		// hides the zones after it.
		while (getRawValue(prefix + "AXIS_TARGET_ZONE_" + i,"").length() > 0) {
			axis.addMarker( Marker.parse(getRawValue(prefix + "AXIS_TARGET_ZONE_" + i,"")) );
			i ++;
		}
	}
	
	// configure secondary axes related to a series
	private void configureSecondaryAxes(int index,Axis xaxis, Axis yaxis, DataSeries2 serie) {
		
		// secondary x axis
		int secondX = getInteger("SERIE_SECONDARY_XAXIS_" + index,new Integer(0));
		// The index is 1-based: SERIE_SECONDARY_XAXIS_3=2 uses getSecondary(1), and only when
		// size() is at least 2; 0 or an index past size() keeps the series on the main axis.
		if (secondX > 0 && xaxis.size() >= secondX) {
			serie.xAxis = xaxis.getSecondary(secondX-1);
		}
		
		// secondary y axis
		int secondY = getInteger("SERIE_SECONDARY_YAXIS_" + index,new Integer(0));
		if (secondY > 0 && yaxis.size() >= secondY) {
			serie.yAxis = yaxis.getSecondary(secondY-1);
		}
	}

	// build the chart
	private Chart buildChart(Chart targetChart) {

		// default missing pieces
		Axis xaxis = null;
		// Renderers start as null and are created by the first series of their type; later series
		// of that type join the same renderer.
		Axis yaxis = null;
		BarRenderer bar = null;
		Bar3DRenderer bar3d = null;
		LineChartRenderer lines = null;
		StepLineRenderer lines3d = null;
		PieChart pie = null;
		RadialChart gauge = null;
		PiePlot radar = null;

		// make a legend if the chart is configured this way
		Legend legend = new Legend();

		// connect to the configured database (if any)
		String url = getString("JDBC_DATABASE","");
		String driver = getString("JDBC_DRIVER","");
		String user = getString("JDBC_USER","");
		String password = getString("JDBC_PASSWORD","");
		// The connection is opened before any other key is read, so every later getString call can
		// turn a "JDBC:" value into a query result; the JDBC_ keys themselves are read as plain
		// text.
		if (url.length() > 0) {
			database = new OdbcHelper();
			database.connect(url,driver,user,password);		
		}
		
		// starting value for chart series
		LineSeries.seriesCount = getInteger("LINECHART_START_VALUE_X",new Integer(0));

		// ------------------------------------
		// read chart title
		// ------------------------------------
		this.chartTitle = getString("TITLECHART","");
		if (chartTitle.compareTo("") == 0) {
			chartTitle = getString("TITLE","");
		}
		MultiLineLabel title = null;	
		if (chartTitle.compareTo("") != 0) {
			title = new MultiLineLabel(chartTitle);

			// retrieve font information
			titleFont = getString("TITLE_FONT","");
			Font f = parseFont(titleFont);
			if (f != null) title.font = f;
			
			// retrieve color information
			titleColor = getString("TITLE_COLOR","");
			if (titleColor != null) {
				title.color = parseColor(titleColor); 
			}
		}

		// ------------------------------------
		// read X axes label
		// ------------------------------------
		xLabel = getString("XLABEL","");
		TextLabel xl = null;
		if (xLabel.compareTo("") != 0) {
			xLabelFont = getString("XLABEL_FONT","");
			Font f = parseFont(xLabelFont);
			if (f == null) f = DrawFactory.createFont("Arial",Font.STYLE_BOLD,12);

			xLabelColor = getString("XLABEL_COLOR","");
			Color2 c;
			if (xLabelColor != null) {
				c = parseColor(xLabelColor); 
			}
			else {
				c = DrawFactory.createColorFromObject(Color2.DEFAULT);
			}

			xl = new TextLabel(xLabel, c,f);
			xl.rotated = getBoolean("XLABEL_VERTICAL",false);
		}

		// ------------------------------------
		// read y axes label
		// ------------------------------------
		yLabel = getString("YLABEL","");
		RotatableLabel yl = null;
		if (yLabel.compareTo("") != 0) {
			yLabelFont = getString("YLABEL_FONT","");
			Font f = parseFont(yLabelFont);
			if (f == null) f = DrawFactory.createFont("Arial",Font.STYLE_BOLD,12);

			yLabelColor = getString("YLABEL_COLOR","");
			Color2 c;
			if (yLabelColor != null) {
				c = parseColor(yLabelColor); 
			}
			else {
				c = DrawFactory.createColorFromObject(Color2.DEFAULT);
			}

			yl = new RotatableLabel(yLabel, c,f);
			yl.rotated = getBoolean("YLABEL_VERTICAL",false);
		}

		// ------------------------------------
		// read y2 axes label
		// ------------------------------------
		y2Label = getString("Y2LABEL","");
		RotatableLabel y2l = null;
		if (y2Label.compareTo("") != 0) {
			y2LabelFont = getString("Y2LABEL_FONT","");
			Font f = parseFont(y2LabelFont);
			if (f == null) f = DrawFactory.createFont("Arial",Font.STYLE_BOLD,12);

			y2LabelColor = getString("Y2LABEL_COLOR","");
			Color2 c;
			if (y2LabelColor != null) {
				c = parseColor(y2LabelColor); 
			}
			else {
				c = DrawFactory.createColorFromObject(Color2.DEFAULT);
			}

			y2l = new RotatableLabel(y2Label, c,f);
			y2l.rotated = getBoolean("Y2LABEL_VERTICAL",false);
		}

		// ------------------------------------
		// process axis
		// ------------------------------------
		boolean xaxisv = getBoolean("XAXIS",true);
		boolean yaxisv = getBoolean("YAXIS",true);
		boolean y2axisv = getBoolean("Y2AXIS",false);
		// Line, bar and date-converting series read xaxis and yaxis, so turning XAXIS or YAXIS off
		// requires series types that do not use them.
		if (xaxisv) xaxis = createAxis("X", 0);
		if (yaxisv) yaxis = createAxis("Y", 1);

		// secondary axis for a chart
		Axis y2axis = null;
		if (y2axisv) {
			y2axis = createAxis("Y2", 1);
		}


		// ------------------------------------
		// process legend values
		// ------------------------------------
		Brush backstyle = parseFill(getString("LEGEND_FILL",""));
		if (backstyle != null) {
			legend.background = backstyle;
		}

		// extract a line style
		LineStyle s = parseStyle(getString("LEGEND_BORDER",""));
		if (s != null) {
			legend.border = s;
		}

		// default color for the font
		legend.labelColor = parseColor(getString("LEGEND_COLOR",""));

		// default font
		Font f = parseFont(getString("LEGEND_FONT",""));
		if (f != null) {
			legend.font = f;
		}

		// default orientation for the legend
		legend.vertical = getBoolean("LEGEND_VERTICAL",true);

		// default label
		legend.caption = getString("LEGEND_LABEL","");

		// process each serie
		seriesCount = 0;
		// Series are read from SERIE_1 upward, at most 49, and the first missing name ends the
		// loop; slot 0 of the series arrays is never filled.
		for( int i = 1 ; i < 50 ;i++) {
			seriesName = getString("SERIE_" + i,"");

			// no more series to process
			if (seriesName.compareTo("") == 0) break;

			// add the series to the chart
			seriesNames[i] = seriesName;
			seriesData[i] = getString("SERIE_DATA_" + i,"");
			
			// convert dates to values if any on the data
			if (seriesData[i].indexOf("/") > 0) {
				// A "/" after the first character marks the data as dates, converted with the y
				// axis step and initial date.
				seriesData[i] = convertDateList(seriesData[i],yaxis.dateStep,yaxis.initialDate);
			}

			// check the kind of series
			String type = getString("SERIE_TYPE_" + i,"LINE");
			series[i] = null;

			// process straight lines
			if (type.compareTo("LINE") == 0 || type.compareTo("B-SPLINES") == 0 || type.compareTo("CURVE") == 0 || type.compareTo("LINE_LEAST_SQUARES") == 0) {
				// The first line-family series decides the renderer: LINE gives a
				// LineChartRenderer, any other line type a SplineRenderer shared by all later line
				// series.
				if (lines == null) {
					// create the right kind of renderer
					if (type.compareTo("LINE") == 0) {
						lines = new LineChartRenderer();
					}
					else {
						lines = new SplineRenderer();
					}

					// set parameters for the renderer
					lines.primaryAxis = xaxis.scale;
					lines.valueAxis = yaxis.scale;

					// defined axis for the configuration
					if (y2axis != null) {
						lines.secondaryAxis = y2axis.scale;
					}

					// don't paint any point outside of the defined dimensions
					lines.clipToRange = getBoolean("LINECHART_FIXED_LIMITS",false);

					lines.markerSize = getInteger("LINECHART_POINT_SIZE",new Integer(6));

					// default fill background style
					Brush st = parseFill(getString("LINECHART_BACK",""));
					if (st != null) {
						lines.background = st;
					}
				}

				// extract a line style
				LineStyle st = parseStyle(getString("SERIE_STYLE_" + i,""));
				if (st == null) {
					// create a default chart stroke from the default color
					st = new LineStyle(0.2f,DrawFactory.createColorFromObject(Color2.DEFAULT),1);
				}

				// extract line style for highlight points
				LineStyle stPointers = parseStyle(getString("SERIE_V_STYLE_" + i,""));

				// draw a line for the configuration
				if (!getBoolean("SERIE_DRAW_LINE_" + i,true)) {
					st = null;
				}
				
				// retrieve maximum, minumum and close values (for candle stick charts)
				seriesMaxData[i] = getString("SERIE_MAX_DATA_" + i,"");
				seriesMaxData[i] = getString("SERIE_MAX_DATA_" + i,"");
				seriesMinData[i] = getString("SERIE_MIN_DATA_" + i,"");
				seriesCloseData[i] = getString("SERIE_CLOSE_DATA_" + i,"");

				// only the open value is defined
				series[i] = null;
				// The data keys decide the series kind: no max data gives a plain series, max
				// without close gives error bars, max with close gives full open-high-low-close.
				if (seriesMaxData[i].length() == 0) {
					series[i] = new LineSeries(getDoubleObjectArray(seriesData[i]),st);
					((LineSeries)series[i]).lineRenderer = stPointers;
				}

				// only open, max and min
				if (seriesMaxData[i].length() > 0 && seriesCloseData[i].length() == 0) {
					// create an open series with lines to the envelope
					series[i] = new ErrorBarSeries(getDoubleObjectArray(seriesData[i]),st);

					// only load lower bounds when defined
					if (seriesMinData[i].length() > 0) {
						((ErrorBarSeries)series[i]).setLimits(getDoubleArray(seriesMaxData[i]), getDoubleArray(seriesMinData[i]));
					}
					else {
						((ErrorBarSeries)series[i]).setLimits(getDoubleArray(seriesMaxData[i]), null);
					}

					((ErrorBarSeries)series[i]).showCaps = getString("SERIE_LINE_END_" + i,"").toUpperCase().compareTo("TRUE") == 0;
					// barStyle belongs to the shared renderer, so the last error bar series
					// read sets it for all of them.
					lines.barStyle = 0;

					// hilow style
					s = parseStyle(getString("SERIE_MAXMIN_STYLE_" + i,""));
					if (s != null) {
						((ErrorBarSeries)series[i]).errorLine = s;
					}

					// define a bubble mode
					if (getString("SERIE_BUBBLE_" + i,"").toUpperCase().compareTo("TRUE") == 0) {
						((ErrorBarSeries)series[i]).radial = true;
						if (getString("SERIE_FILL_BUBBLE_" + i,"").toUpperCase().compareTo("TRUE") == 0) {
							((ErrorBarSeries)series[i]).filled = true;
						}
						else {
							((ErrorBarSeries)series[i]).filled = false;
						}
					}

				}

				// full ohlc
				if (seriesMaxData[i].length() > 0 && seriesCloseData[i].length() > 0) {
					series[i] = new ErrorBarSeries(getDoubleObjectArray(seriesData[i]) ,
							getDoubleArray(seriesCloseData[i]),
							getDoubleArray(seriesMaxData[i]),
							getDoubleArray(seriesMinData[i]),st);

					// plot style
					lines.barStyle = 1;

					((ErrorBarSeries)series[i]).showCaps = getString("SERIE_LINE_END_" + i,"").toUpperCase().compareTo("TRUE") == 0;

					if (getString("SERIE_LINE_TYPE_" + i,"").compareTo("CANDLESTICK") == 0) {
						lines.barStyle = 2;
					}

					// color definition for each error bar candle
					if (getString("SERIE_CANDLE_POSITIVE_COLOR_" + i,"").length() > 0) {
						((ErrorBarSeries)series[i]).riseColor = parseColor(getString("SERIE_CANDLE_POSITIVE_COLOR_" + i,""));
					}
					if (getString("SERIE_CANDLE_NEGATIVE_COLOR_" + i,"").length() > 0) {
						((ErrorBarSeries)series[i]).fallColor = parseColor(getString("SERIE_CANDLE_NEGATIVE_COLOR_" + i,""));
					}

					// width for the error bar
					((ErrorBarSeries)series[i]).barWidth = getInteger("SERIE_OPENCLOSE_WIDTH_" + i,new Integer(7));

					// hilow style
					s = parseStyle(getString("SERIE_MAXMIN_STYLE_" + i,""));
					if (s != null) {
						((ErrorBarSeries)series[i]).errorLine = s;
					}
				}

				// index the corresponding renderer
				if (type.compareTo("LINE") == 0) ((LineSeries)series[i]).index = 0;
				// Each series records its own line type, so series in one shared renderer can
				// still be drawn as line, curve, spline or least squares.
				if (type.compareTo("B-SPLINES") == 0){
					((LineSeries)series[i]).index = 2;
				}
				if (type.compareTo("CURVE") == 0) {
					((LineSeries)series[i]).index = 1;
				}
				if (type.compareTo("LINE_LEAST_SQUARES") == 0) {
					((LineSeries)series[i]).index = 3;
				}

				// possible custom x values
				String pcount = getString("SERIE_DATAX_" + i,"");
				if (pcount.length() > 0) {
					// convert dates to values
					if (pcount.indexOf("/") > 0) {
						pcount = convertDateList(pcount,xaxis.dateStep,xaxis.initialDate);
					}
					series[i].setXValues(getDoubleArray(pcount));
				}

				// secondary axis for a series
				series[i].hidden = getBoolean("SERIE_SECONDYAXIS_" + i,false);
				configureSecondaryAxes(i, xaxis, yaxis, series[i]);

				// fill style for each series
				Brush fill = parseFill(getString("SERIE_FILL_" + i,""));
				if (fill != null) {
					((LineSeries)series[i]).marker = fill;
				}

				// label font for each series
				f = parseFont(getString("SERIE_FONT_" + i,""));
				if (f != null) {
					((LineSeries)series[i]).labelFont = f;
				}

				// specific color axis for this series
				Color2 c = parseColor(getString("SERIE_COLOR_" + i,""));
				((LineSeries)series[i]).axisColor = c;

				// specific color for point layout
				c = parseColor(getString("SERIE_POINT_COLOR_" + i,""));
				((LineSeries)series[i]).lineColor = c;

				// check if the series marks the points
				boolean marks = getBoolean("SERIE_POINT_" + i,false);
				((LineSeries)series[i]).visible = marks;

				// possible image for each point in the line
				Document img = null;
				String imgn = getString("SERIE_POINT_IMAGE_" + i,"");
				if (imgn.compareTo("") != 0) {
					img = DrawFactory.createDocument(imgn);
					((LineSeries)series[i]).label = img;
				}

				// add the entry to the legend
				if (!seriesNames[i].startsWith("HIDDEN")) {
					// Series whose name starts with "HIDDEN" get no legend entry; otherwise the
					// entry uses the point image first, then the fill, then the line style, then a
					// brush of the series color.
					if (img != null) {
						legend.addEntry(seriesNames[i],img);
					}
					else {
						if (fill == null) {
							if (st != null)
								legend.addEntry(seriesNames[i],st);
							else
								legend.addEntry(seriesNames[i],new Brush(((LineSeries)series[i]).axisColor));
						}
						else
							legend.addEntry(seriesNames[i],fill);
					}
				}

				// finally add the dataset for the renderer
				series[i].name = seriesNames[i];
				lines.addSeries(series[i]);
			}

			if (type.compareTo("LINE3D") == 0) {
				// make a 3d line renderer
				if (lines3d == null) {
					lines3d = new StepLineRenderer();

					// set parameters for the renderer
					lines3d.primaryAxis = xaxis.scale;
					lines3d.valueAxis = yaxis.scale;
					
					//defined axis for the configuration
					if (y2axis != null) {
						lines3d.secondaryAxis = y2axis.scale;
					}

					// don't paint any point outside of the defined dimensions
					lines3d.clipToRange = getBoolean("LINECHART_FIXED_LIMITS",false);

					// stroking color for slices
					if (getString("LINECHART3D_BORDER","").length() > 0) {
						lines3d.strokeStyle = parseStyle(getString("LINECHART3D_BORDER",""));
					}

					// depth for the layout
					if (getString("LINECHART3D_DEPTH","").length() > 0) {
						lines3d.depthStep = getDouble("LINECHART3D_DEPTH",new Double(20)).intValue();
					}

					// separation between each dataset
					if (getString("LINECHART3D_SEPARATOR","").length() > 0) {
						lines3d.seriesOffset = getDouble("LINECHART3D_SEPARATOR",new Double(0)).intValue();
					}

					// background style for each slice
					Brush st = parseFill(getString("LINECHART3D_BACK",""));
					if (st != null) {
						lines3d.background = st;
					}

				}

				// extract a line style
				s = parseStyle(getString("SERIE_STYLE_" + i,""));
				if (s == null) {
					// create a default chart stroke from the default color
					s = new LineStyle(0.2f,DrawFactory.createColorFromObject(Color2.DEFAULT),1);
				}

				// Unlike LINE series, only the exact text "N" turns the line off here; "NO" or
				// "FALSE" keep it.
				if (getString("SERIE_DRAW_LINE_" + i,"").compareTo("N") == 0) {
					s = null;
				}

				// instatiate a new series
				series[i] = new LineSeries(getDoubleObjectArray(seriesData[i]),s);

				// possible custom x values
				String pcount = getString("SERIE_DATAX_" + i,"");
				if (pcount.length() > 0) {
					series[i].setXValues(getDoubleArray(pcount));
				}

				// secondary axis for a series
				series[i].hidden = getBoolean("SERIE_SECONDYAXIS_" + i,false);
				configureSecondaryAxes(i, xaxis, yaxis, series[i]);

				// fill style for each series
				Brush fill = parseFill(getString("SERIE_FILL_" + i,""));
				if (fill != null) {
					((LineSeries)series[i]).marker = fill;
				}

				// label font for each series
				f = parseFont(getString("SERIE_FONT_" + i, ""));
				if (f != null) {
					((LineSeries)series[i]).labelFont = f;
				}

				// specific color axis for this series
				Color2 c = parseColor(getString("SERIE_COLOR_" + i,""));
				((LineSeries)series[i]).axisColor = c;

				// possible image for each point in the line
				Document img = null;
				String imgn = getString("SERIE_POINT_IMAGE_" + i,"");
				if (imgn.compareTo("") != 0) {
					img = DrawFactory.createDocument(imgn);
					((LineSeries)series[i]).label = img;
				}

				// add the entry to the legend
				if (img != null) {
					legend.addEntry(seriesNames[i],img);
				}
				else {
					if (fill == null) {
						if (s != null)
							legend.addEntry(seriesNames[i],s);
						else
							legend.addEntry(seriesNames[i],new Brush(((LineSeries)series[i]).axisColor));
					}
					else
						legend.addEntry(seriesNames[i],fill);
				}

				// finally add the dataset for the renderer
				series[i].name = seriesNames[i];
				lines3d.addSeries(series[i]);
			}

			// radar chart
			if (type.compareTo("RADAR") == 0) {
				if (radar == null) {
					radar = new PiePlot();
				}

				// extract a line style
				s = parseStyle(getString("SERIE_STYLE_" + i,""));
				if (s == null) {
					// create a default chart stroke from the default color
					s = new LineStyle(0.2f,DrawFactory.createColorFromObject(Color2.DEFAULT),1);
				}

				// create a new series for the slice
				series[i] = null;
				series[i] = new LineSeries(getDoubleArray(seriesData[i]),s);

				// marker for the numerical axis in the radar
				Brush filling = parseFill(getString("SERIE_FILL_" + i,""));
				if (filling != null) {
					((LineSeries)series[i]).marker = filling;
				}

				// add this entry to the legend
				if (filling == null) {
					legend.addEntry(seriesNames[i],s);
				}
				else
					legend.addEntry(seriesNames[i],filling);

				// label font for each series
				f = parseFont(getString("SERIE_FONT_" + i, ""));
				if (f != null) {
					((LineSeries)series[i]).labelFont = f;
				}

				// specific color axis for this series
				Color2 c = parseColor(getString("SERIE_COLOR_" + i,""));
				((LineSeries)series[i]).axisColor = c;

				// specific color for point layout
				c = parseColor(getString("SERIE_POINT_COLOR_" + i,""));
				((LineSeries)series[i]).lineColor = c;

				// check if the series marks the points
				boolean marks = getBoolean("SERIE_POINT_" + i,false);
				((LineSeries)series[i]).visible = marks;

				// add the series to the chart
				series[i].name = seriesNames[i];
				radar.addSeries(series[i]);
			}

				
			// process BAR 3D series
			if (type.compareTo("BAR3D") == 0) {
				// extract a fill style 
				Brush st = parseFill(getString("SERIE_STYLE_" + i,""));
				// SERIE_STYLE_n wins over SERIE_BAR_STYLE_n; with neither, bars use the alternate
				// default color.
				if (st == null) {
					st = parseFill(getString("SERIE_BAR_STYLE_" + i,""));
				}
				if (st == null) {
					// create a default fill from the default color
					st = new Brush(DrawFactory.createColorFromObject(Color2.ALT_DEFAULT));
				}

				// create a new series for the slice
				series[i] = new DataSeries(getDoubleArray(seriesData[i]),st);
				((DataSeries)series[i]).addValues(getDoubleArray(getString("SERIE_BARS_START_" + i,"")));

				// possible custom x values
				String pcount = getString("SERIE_DATAX_" + i,"");
				if (pcount.length() > 0) {
					series[i].setXValues(getDoubleArray(pcount));
				}

				// alternative style
				if (getString("SERIE_NEGATIVE_STYLE_" + i,"").length() > 0) {
					((DataSeries)series[i]).fill = parseFill(getString("SERIE_NEGATIVE_STYLE_" + i,""));
				}

				// add each piece to the legend
				legend.addEntry(seriesNames[i],st);

				// display multiple colors for the bars
				if (getString("SERIE_BARS_COLORS_" + i,"").length() > 0) {
					// One brush per listed color; how they map onto bars is left to the series.
					String[] stringColors = splitPipe(getString("SERIE_BARS_COLORS_" + i,""));
					((DataSeries)series[i]).fills = new Brush[stringColors.length];
					for( int k = 0 ; k < stringColors.length ; k++) {
						((DataSeries)series[i]).fills[k] = new Brush(parseColor(stringColors[k]));
					}
				}

				// amount text labesl
				f = parseFont(getString("SERIE_FONT_" + i, ""));
				if (f != null) {
					((DataSeries)series[i]).labelFont = f;
				}

				// specific color axis for this series
				Color2 c = parseColor(getString("SERIE_COLOR_" + i,""));
				((DataSeries)series[i]).color = c;

				// secondary axis for a series
				series[i].hidden = getBoolean("SERIE_SECONDYAXIS_" + i,false);
				configureSecondaryAxes(i, xaxis, yaxis, series[i]);

				// type of border to use
				String borderMode = getString("SERIE_BORDER_TYPE_" + i,"");
				// Border text other than LOWERED, RAISED, NO or NORMAL leaves the series mode
				// unchanged.
				if (borderMode.compareTo("LOWERED") == 0)
					((DataSeries)series[i]).mode = 1;
				if (borderMode.compareTo("RAISED") == 0)
					((DataSeries)series[i]).mode = 2;
				if (borderMode.compareTo("NO") == 0)
					((DataSeries)series[i]).mode = 3;
				if (borderMode.compareTo("NORMAL") == 0)
					((DataSeries)series[i]).mode = 0;

				// convert the specification to a stroke
				s = parseStyle(getString("SERIE_BORDER_" + i,""));
				if (s != null) {
					((DataSeries)series[i]).outline = s;
				}

				// make a 3d multiplexer
				if (bar3d == null) {
					// Renderer-wide keys are read once with the first series; BARCHART_VERTICAL is
					// reread for every series, so the last one decides.
					bar3d = new Bar3DRenderer();

					// set parameters for the renderer
					bar3d.primaryAxis = xaxis.scale;
					bar3d.valueAxis = yaxis.scale;

					bar3d.anchorAtValue = getBoolean("BARCHART_BAR_AT_AXIS",false);

					//defined axis for the configuration
					if (y2axis != null) {
						bar3d.secondaryAxis = y2axis.scale;
					}

					// depth for the layout
					if (getString("BARCHART3D_DEPTH","").length() > 0) {
						bar3d.depthStep = getDouble("BARCHART3D_DEPTH",new Double(20)).intValue();
					}

					// apply full depth for each bar
					bar3d.useFixedSpacing = getString("BARCHART3D_FULL_DEPTH","").toUpperCase().compareTo("TRUE") == 0;

					// background style for each slice
					Brush shadow = parseFill(getString("BARCHART3D_BACK",""));
					if (shadow != null) {
						bar3d.background = shadow;
					}

					// use cumulative graphics for the chart
					bar3d.stacked = getBoolean("BARCHART_CUMULATIVE",false);
				}

				// draw bars in vertical form
				bar3d.reversed = getBoolean("BARCHART_VERTICAL",true);

				// add the series to the chart
				series[i].name = seriesNames[i];
				bar3d.addSeries(series[i]);
			}
			
			// process BAR series
			if (type.compareTo("BAR") == 0) {
				// extract a fill style
				Brush st = parseFill(getString("SERIE_STYLE_" + i,""));
				if (st == null) {
					st = parseFill(getString("SERIE_BAR_STYLE_" + i,""));
				}
				if (st == null) {
					// create a default fill from the default color
					st = new Brush(DrawFactory.createColorFromObject(Color2.ALT_DEFAULT));
				}

				// crate a new series for the slice
				series[i] = new DataSeries(getDoubleArray(seriesData[i]),st);
				((DataSeries)series[i]).addValues(getDoubleArray(getString("SERIE_BARS_START_" + i,"")));

				// possible custom x values
				String pcount = getString("SERIE_DATAX_" + i,"");
				if (pcount.length() > 0) {
					series[i].setXValues(getDoubleArray(pcount));
				}

				// alternative style
				if (getString("SERIE_NEGATIVE_STYLE_" + i,"").length() > 0) {
					((DataSeries)series[i]).fill = parseFill(getString("SERIE_NEGATIVE_STYLE_" + i,""));
				}

				// add each piece to the legend
				legend.addEntry(seriesNames[i],st);

				// display multiple colors for the bars
				if (getString("SERIE_BARS_COLORS_" + i,"").length() > 0) {
					String[] stringColors = splitPipe(getString("SERIE_BARS_COLORS_" + i,""));
					((DataSeries)series[i]).fills = new Brush[stringColors.length];
					for( int k = 0 ; k < stringColors.length ; k++) {
						((DataSeries)series[i]).fills[k] = new Brush(parseColor(stringColors[k]));
					}
				}

				// amount text labesl
				f = parseFont(getString("SERIE_FONT_" + i, ""));
				if (f != null) {
					((DataSeries)series[i]).labelFont = f;
				}

				// specific color axis for this series
				Color2 c = parseColor(getString("SERIE_COLOR_" + i,""));
				((DataSeries)series[i]).color = c;

				// secondary axis for a series
				series[i].hidden = getBoolean("SERIE_SECONDYAXIS_" + i,false);
				configureSecondaryAxes(i, xaxis, yaxis, series[i]);

				// type of border to use
				String borderMode = getString("SERIE_BORDER_TYPE_" + i,"");
				if (borderMode.compareTo("LOWERED") == 0) ((DataSeries)series[i]).mode = 1;
				if (borderMode.compareTo("RAISED") == 0) ((DataSeries)series[i]).mode = 2;
				if (borderMode.compareTo("NO") == 0) ((DataSeries)series[i]).mode = 3;
				if (borderMode.compareTo("NORMAL") == 0) ((DataSeries)series[i]).mode = 0;

				// convert the specification to a stroke
				s = parseStyle(getString("SERIE_BORDER_" + i,""));
				if (s != null) {
					((DataSeries)series[i]).outline = s;
				}

				// make a renderer
				if (bar == null) {
					bar = new BarRenderer();

					// set parameters for the renderer
					bar.primaryAxis = xaxis.scale;
					bar.valueAxis = yaxis.scale;

					//defined axis for the configuration
					if (y2axis != null) {
						bar.secondaryAxis = y2axis.scale;
					}

					bar.useBaseValue = getBoolean("BARCHART_BAR_AT_AXIS",false);

					// background style for each slice
					Brush shadow = parseFill(getString("BARCHART_BACK",""));
					if (shadow != null) {
						bar.background = shadow;
					}

					// use cumulative graphics for the chart
					bar.stacked = getBoolean("BARCHART_CUMULATIVE",false);

					// multi axis compatibility with legacy api
					if (getBoolean("BARCHART_CUMULATIVE_BACK_COMPATIBLE",false)) {
						bar.independent = true;
					}

					// event chart
					bar.centered = getBoolean("BARCHART_EVENTCHART",false);
				}

				// draw bars in vertical form
				bar.vertical = getBoolean("BARCHART_VERTICAL",true);

				// add the series to the chart
				series[i].name = seriesNames[i];
				bar.addSeries(series[i]);
			}

			// process slices
			if (type.compareTo("PIE") == 0 && seriesData[i].length() > 0) {
				// retrieve a list of possible slices to use
				Brush[] fills = new Brush[50];

				// Slice styles are global PIE_STYLE_k keys, not per series, read from 1 until the
				// first missing one; each also adds a legend entry named by PIE_NAME_k.
				for(int k = 1 ; k < 50 ;k++) {
					Brush st = parseFill(getString("PIE_STYLE_" + k,""));
					if (st == null) break;

					// add the entry to the legend
					fills[k-1] = st;
					legend.addEntry(getString("PIE_NAME_" + k, ""), st);
				}

				// possible slices to combine, and label names
				boolean[] groups = null;
				String[] labels = null;
				if (getString("SERIE_LABELS_" + i,"").length() > 0) {
					labels = getStringArray("SERIE_LABELS_" + i);
				}

				// define grouped elements
				if (getString("SERIE_TOGETHER_" + i,"").length() > 0) {
					groups = getBooleanArray(getString("SERIE_TOGETHER_" + i,""));
				}

				// create a new series for the slice
				series[i] = new Series(getDoubleArray(seriesData[i]),fills,groups,labels);

				// label font for each series
				f = parseFont(getString("SERIE_FONT_" + i, ""));
				if (f != null) {
					((Series)series[i]).labelFont = f;
				}

				// The literal "NULL" clears the label font even though parseFont above already
				// returned null for it.
				if (getString("SERIE_FONT_" + i, "").compareTo("NULL") == 0) {
					((Series)series[i]).labelFont = null;
				}

				// specific color axis for this series
				Color2 c = parseColor(getString("SERIE_COLOR_" + i, ""));
				((Series)series[i]).labelColor = c;

				// show percentages in the series
				((Series)series[i]).showPercent = getBoolean("SERIE_PERCENTAGES_" + i,true);

				// display at a different radius from the center
				Double dist = getDouble("SERIE_DISTCENTER_" + i,(Double)null);
				if (dist != null) {
					((Series)series[i]).labelScale = dist;
				}

				// make a new renderer
				if (pie == null) {
					pie = new PieChart();

					// default label alternative format
					pie.labelFormat = getString("PIE_LABEL_FORMAT","");
				}

				// add the series to the chart
				series[i].name = seriesNames[i];
				pie.addSeries(series[i]);
			}

			// A gauge series with empty data ends the whole series loop, so no series after it is
			// read.
			if (type.compareTo("GAUGE") == 0) {
				// no more series to process
				if (seriesData[i].compareTo("") == 0) break;

				// retrieve a list of possible slices to use
				Brush[] fills;
				fills = new Brush[50];

				// find needles
				for(int k = 1 ; k < 50 ;k++) {
					// use the sampe needle style
					Brush needleStyle = parseFill(getString("GAUGE_NEEDLE_STYLE_" + k,""));
					if (needleStyle == null) break;

					// add the entry to the legend
					fills[k-1] = needleStyle;
					legend.addEntry(getString("GAUGE_NEEDLE_" + k, ""), needleStyle);
				}

				// crate a new series for the slice
				series[i] = new Outline(getDoubleArray(seriesData[i]),fills);

				// label font for each series
				f = parseFont(getString("SERIE_FONT_" + i, ""));
				if (f != null) {
					((Outline)series[i]).labelFont = f;
				}

				if (getString("SERIE_FONT_" + i, "").compareTo("NULL") == 0) {
					((Outline)series[i]).labelFont = null;
				}

				// specific color axis for this series
				Color2 c = parseColor(getString("SERIE_COLOR_" + i,""));
				((Outline)series[i]).labelColor = c;

				// load needle style
				LineStyle needleStyle = parseStyle(getString("SERIE_NEEDLE_STYLE_" + i, ""));
				if (needleStyle == null) {
					needleStyle = new LineStyle(2.0f,DrawFactory.createColorFromObject(Color2.DEFAULT),1);
				}

				((Outline)series[i]).stroke = needleStyle;

				// needle length
				((Outline)series[i]).opacity = getInteger("SERIE_NEEDLE_LENTGH_" + i,new Integer(80));

				// make a new renderer
				if (gauge == null) {
					gauge = new RadialChart();
				}

				// add the series to the chart
				series[i].name = seriesNames[i];
				gauge.addSeries(series[i]);
			}
			
			// Formats, tips, links and labels apply to any series built above; an unknown
			// SERIE_TYPE leaves the slot null and skips this.
			if (series[i] != null) {
				//  print format for numbers/dates
				series[i].numberPattern = getString("SERIE_FORMAT_" + i,"#####.##");

				// series label template
				series[i].labelTemplate = getString("SERIE_LABEL_TEMPLATE_" + i,"");

				// contextual tips
				series[i].tips = splitPipe(getString("SERIE_TIPS_" + i,""));

				// html links
				series[i].links = splitPipe(getString("SERIE_LINKS_" + i,""));

				// display explicit values for the chart
				if (getString("SERIE_DATA_LABELS_" + i,"").length() > 0) {
					series[i].labels = splitPipe(getString("SERIE_DATA_LABELS_" + i,""));
				}
				
			}
		}

		// -------------------------------------------------------------------
		// curve chart only properties
		// -------------------------------------------------------------------

		// number of segments used when rendering curves
		if (lines != null && lines instanceof SplineRenderer) {
			((SplineRenderer)lines).samplesPerSegment = getInteger("CURVECHART_SEGMENTS",new Integer(24));
		}

		// -------------------------------------------------------------------
		// bar chart only properties
		// -------------------------------------------------------------------

		// zero true axis position
		if (bar != null) {
			// Plain and 3D bar renderers read the same BARCHART_ keys, so both get the same base,
			// widths and gaps.
			bar.baseline = getDouble("BARCHART_BASE",new Double(0));
			bar.showValues = getBoolean("BARCHART_SUMMED_LABELS",true);

			// bar sizes
			Integer w = getInteger("BARCHART_BARWIDTH",(Integer)null);
			if (w != null)
				bar.barSize = w;

			// tight to grid near the axis
			w = getInteger("BARCHART_BARSPACE",(Integer)null);
			if (w != null)
				bar.gap2 = w;

			//  gap between groups
			Double gap = getDouble("BARCHART_GROUPSPACE",(Double)null);
			if (gap != null)
				bar.gapRatio = gap;
		}

		// -------------------------------------------------------------------
		// 3d bar chart only properties
		// -------------------------------------------------------------------

		// zero true axis position
		if (bar3d != null) {
			bar3d.baseValue = getDouble("BARCHART_BASE",new Double(0));
			bar3d.showLabels = getBoolean("BARCHART_SUMMED_LABELS",true);

			// bar sizes
			Integer w = getInteger("BARCHART_BARWIDTH",(Integer)null);
			if (w != null)
				bar3d.barWidth = w;

			// tight to grid near the axis
			w = getInteger("BARCHART_BARSPACE",(Integer)null);
			if (w != null)
				bar3d.barOffset = w;

			//  gap between groups
			Double gap = getDouble("BARCHART_GROUPSPACE",(Double)null);
			if (gap != null)
				bar3d.gapRatio = gap;
		}

		// -------------------------------------------------------------------
		// radar chart only properties
		// -------------------------------------------------------------------
		if (radar != null) {

			// width of the radar
			Double rdouble = getDouble("RADARCHART_RADIUS",(Double)null);
			if (rdouble != null)
				radar.radiusRatio = rdouble;

			// shape of the chart
			radar.showOutline = getBoolean("RADARCHART_CIRCLE",false);

			// background fill style for the radar
			Brush fill = parseFill(getString("RADARCHART_BACK",""));
			if (fill != null) {
				radar.sliceFill = fill;
			}

			// point colors and transition points
			if (getString("RADARCHART_POINT_COLORS_SCALE","").length() > 0) {
				radar.thresholds = getDoubleArray(getString("RADARCHART_POINT_COLORS_SCALE",""));					
			}
			if (getString("RADARCHART_POINT_COLORS","").length() > 0) {
				String[] colorString = splitPipe(getString("RADARCHART_POINT_COLORS",""));
				radar.thresholdColors = new Color2[colorString.length];
				for (int i = 0; i < colorString.length; i++) {
					radar.thresholdColors[i] = parseColor(colorString[i]);					
				}
			}

			// label colors
			if (getString("RADARCHART_FACTOR_COLORS","").length() > 0) {
				String[] colorString = splitPipe(getString("RADARCHART_FACTOR_COLORS",""));
				radar.labelColors = new Color2[colorString.length];
				for (int i = 0; i < colorString.length; i++) {
					radar.labelColors[i] = parseColor(colorString[i]);					
				}
			}

			// stroke style of the border
			LineStyle borderStyle = parseStyle(getString("RADARCHART_BORDER",""));
			if (borderStyle != null) {
				radar.borderStyle = borderStyle;
			}

			// stroke for the grid
			LineStyle gridStyle = parseStyle(getString("RADARCHART_GRID",""));
			if (gridStyle != null) {
				radar.gridRing = gridStyle;
			}

			// numeric grid factors font
			Font ringFont = parseFont(getString("RADARCHART_GRID_FONT",""));
			if (ringFont != null) {
				radar.valueFont = ringFont;
			}

			// color font for numerical grid factors
			Color2 ringColor = parseColor(getString("RADARCHART_GRID_FONT_COLOR",""));
			radar.valueColor = ringColor;		

			// factor names font
			Font labelFont = parseFont(getString("RADARCHART_FACTOR_FONT",""));
			if (labelFont != null) {
				radar.labelFont = labelFont;
			}

			// color font for texts in the grid
			Color2 labelColor = parseColor(getString("RADARCHART_FACTOR_COLOR",""));
			radar.labelColor = labelColor;	

			// maximum values scale range
			String scales = getString("RADARCHART_FACTOR_MAX","");
			if (scales.length() > 0) {
				radar.maxValues = getDoubleArray(scales);
			}
			scales = getString("RADARCHART_FACTOR_MIN","");
			if (scales.length() > 0) {
				radar.minValues = getDoubleArray(scales);
			}

			// label factors
			String factors = getString("RADARCHART_FACTOR_NAMES","");
			if (factors.length() > 0) {
				radar.labels = splitPipe(factors);
			}

			// number of ticks
			factors = getString("RADARCHART_TICKS","");
			if (factors.length() > 0) {
				radar.gridCount = new Integer(factors);
			}

			// alternative format for numerical values in the chart grid
			radar.valueFormat = getString("RADARCHART_TICK_FORMAT","");
		}


		// -------------------------------------------------------------------
		// pie chart only properties
		// -------------------------------------------------------------------

		if (pie != null) {
			// width of the pie
			Double chartRadius = getDouble("PIECHART_RADIUS",(Double)null);
			if (chartRadius != null)
				pie.scale = chartRadius;

			// 3d draw a chart
			pie.showDepth =  getBoolean("PIECHART_3D",false);

			// stroke style of the wedge
			LineStyle border = parseStyle(getString("PIE_BORDER",""));
			if (border != null) {
				pie.outline = border;
			}

			// stroke style of the label lines
			LineStyle leaderLine = parseStyle(getString("PIE_LABEL_LINE",""));
			if (leaderLine != null) {
				pie.leaderLine = leaderLine;
			}
		}

		// -------------------------------------------------------------------
		// gauge chart only properties
		// -------------------------------------------------------------------
		// gauge specific properties
		if (gauge != null) {
			// width of the gauge
			Double gaugeRadius = getDouble("GAUGE_RADIUS",(Double)null);
			if (gaugeRadius != null) {
				gauge.scale = gaugeRadius;
			}

			// size of side charts
			gauge.childPercent = getInteger("GAUGE_SUBGAUGE_SIZE",new Integer(30));

			// size of axis labels
			gauge.labelSize = getInteger("GAUGE_AXIS2_MARGIN",new Integer(40));
			gauge.labelOffset = getInteger("GAUGE_AXIS2_LABEL_MARGIN",new Integer(-20));

			// check for specific subgauges
			RadialChart rightChild = null;
			RadialChart leftChild = null;
			
			// Pass 0 configures the main gauge with "GAUGE_" keys; passes 1 and 2 build the left
			// and right subgauges with "GAUGE1_" and "GAUGE2_" keys, and only when enabled.
			for( int k = 0 ; k < 3 ; k++) {
				
				// build subgauges if the index requires it
				String qualifier = "";
				if (k > 0) qualifier = "" + k;
				RadialChart subgauge = null;
				if (k == 0) subgauge = gauge;
				if (k == 1 && getBoolean("GAUGE1_ENABLE",false)) {
					leftChild = new RadialChart(); subgauge = leftChild;
				}
				if (k == 2 && getBoolean("GAUGE2_ENABLE",false)) {
					rightChild = new RadialChart(); subgauge = rightChild;
				}
				
				if (subgauge != null) {
					// line style for the background arc
					LineStyle arcStroke = parseStyle(getString("GAUGE" + qualifier + "_BORDER",""));
					if (arcStroke != null) {
						subgauge.outline = arcStroke;
					}

					// inner area where the text is written
					subgauge.sliceGap = getInteger("GAUGE" + qualifier +"_BASE",new Integer(8));

					// margin of the primary axis
					subgauge.tickCount = getInteger("GAUGE" + qualifier +"_AXIS1_MARGIN",new Integer(5));

					// area where labels are displayed
					subgauge.labelGap = getInteger("GAUGE" + qualifier +"_AXIS1_LABEL_MARGIN",new Integer(10));
						
					// maximum zone
					subgauge.maxValue = getDouble("GAUGE" + qualifier +"_MAX_ZONE",new Double(-1));
					if (getString("GAUGE" + qualifier +"_MAX_ZONE_COLOR","").length() > 0) {
						subgauge.maxMark = new Brush(parseColor(getString("GAUGE" + qualifier + "_MAX_ZONE_COLOR","")));
					}

					// minimum zone
					subgauge.minValue = getDouble("GAUGE" + qualifier +"_MIN_ZONE",new Double(-1));
					if (getString("GAUGE" + qualifier +"_MIN_ZONE_COLOR","").length() > 0) {
						subgauge.innerRing = new Brush(parseColor(getString("GAUGE" + qualifier + "_MIN_ZONE_COLOR","")));
					}
						
					// width of the zones
					subgauge.ringRadius = getInteger("GAUGE" + qualifier +"_MAXMIN_ZONE_WIDTH",new Integer(50));

					// distance between the zones and the gauge
					subgauge.ringPadding = getInteger("GAUGE" + qualifier +"_MAXMIN_ZONE_MARGIN",new Integer(5));
					subgauge.endAngle = getInteger("GAUGE" + qualifier +"_END_ANGLE",new Integer(200));
					subgauge.startAngle = getInteger("GAUGE" + qualifier +"_START_ANGLE",new Integer(-20));

					// plot area style
					Brush back = parseFill(getString("GAUGE" + qualifier +"_BACK",""));
					if (back != null) {
						subgauge.arcStroke = back;
					}
				}
			}

			// attach the subgauges to the main gauge
			gauge.leftChild = leftChild;
			gauge.rightChild = rightChild;

			// loading on one definition of primary axis in case the gauge is defined on multiple pieces
			gauge.primaryAxis2 = xaxis;
			// The main gauge takes the x axis, the left subgauge the y axis, the right one the y2
			// axis; without a subgauge its axis becomes the main gauge's secondary one.
			if (leftChild != null) leftChild.primaryAxis2 = yaxis;			
			if (rightChild != null) rightChild.primaryAxis2 = y2axis;			
			
			// make right hand guage
			if (rightChild == null) {
				gauge.secondaryAxis2 = y2axis;
			}

			// make left hand gauge
			if (leftChild == null) {
				gauge.secondaryAxis2 = yaxis;			
			}

			// the axes belong to the gauges, not to the chart
			y2axis = null;
			// Nulling the axes keeps them off the chart itself: setup gets no x or y axis and y2
			// is not added below.
			yaxis = null;
			xaxis = null;
		}


		// -------------------------------------------------------------------
		// final chart properties
		// -------------------------------------------------------------------

		// pick the main chart of this plot
		ChartBase mainChart = null;
		// The first renderer found in this order becomes the main chart; the others are attached
		// below as additional charts.
		if (mainChart == null) mainChart = bar; // first bar chart
		if (mainChart == null) mainChart = bar3d; // bar chart 3d
		if (mainChart == null) mainChart = lines3d; // 3d lines
		if (mainChart == null) mainChart = lines; // series of lines
		if (mainChart == null) mainChart = pie; // pie chart
		if (mainChart == null) mainChart = radar; // radar chart
		if (mainChart == null) mainChart = gauge; // radial chart

		// build the chart object now
		if (targetChart == null) targetChart = new Chart();
		targetChart.setup(title,mainChart,xaxis,yaxis);

		// don't use axes in the configuration
		if (mainChart == pie) {
			// Pie and radar charts are set up again without axes, replacing the setup call above.
			targetChart.setup(title,mainChart,null,null);
		}

		// compile radar chart
		if (mainChart == radar) {
			targetChart.setup(title,mainChart,null,null);
		}

		// display contextual tips
		targetChart.showTips = getBoolean("CHART_SHOW_TIPS",false);

		// display the pointer position
		targetChart.showPosition = getBoolean("CHART_SHOW_POSITION",false);

		// point selection mode
		targetChart.pointSelection = getBoolean("CHART_POINT_SELECTION",false);

		// function to call when a user clicks a point in the chart
		targetChart.onClickFunction = getString("CHART_ON_CLICK_FUNCTION", targetChart.onClickFunction);		                                       

		// set point select as automatic
		if (targetChart.showTips) targetChart.pointSelection = true;
		// Tips and pointer position both need point selection, so it is forced on even when
		// CHART_POINT_SELECTION is false.
		if (targetChart.showPosition) targetChart.pointSelection = true;

		// load notes for the chart
		int k = 1;
		while (getString("CHART_NOTE" + k,"").length() > 0) {
			targetChart.addNote(getString("CHART_NOTE" + k,""));

			// next one
			k ++;
		}

		// load colors for the contextual information
		targetChart.tipsColor = parseColor(getString("CHART_TIPS_COLOR","YELLOW"));
		targetChart.tipsFontColor = parseColor(getString("CHART_TIPS_FONT_COLOR","BLACK"));

		// default font for tips
		targetChart.tipsFont = parseFont(getString("CHART_TIPS_FONT","SERIF|PLAIN|10"));

		// default link target window
		targetChart.linksTarget = getString("CHART_LINKS_TARGET","_new");

		// redraw chart
		targetChart.dirty = true;

		// add the axis to each chart
		targetChart.xLabel = xl;
		targetChart.yLabel = yl;		
		targetChart.y2Label = y2l;		
		if (y2axis != null) targetChart.addAxis(y2axis);

		// add all additional charts to the configuration
		if(pie != null && pie != mainChart) targetChart.addChart(pie);
		if(radar != null && radar != mainChart) targetChart.addChart(radar);
		if(lines != null && lines != mainChart) targetChart.addChart(lines);
		if(lines3d != null && lines3d != mainChart) targetChart.addChart(lines3d);
		if(bar3d != null && bar3d != mainChart) targetChart.addChart(bar3d);
		if(bar != null && bar != mainChart) targetChart.addChart(bar);
		if(gauge != null && gauge != mainChart) targetChart.addChart(gauge);

		// add the legend to the main configuration
		if (getBoolean("LEGEND",true)) {
			targetChart.legend = legend;
		}

		legendPosition = getString("LEGEND_POSITION","RIGHT");
		// RIGHT maps to 0, TOP to 1 and BOTTOM to 2; other text leaves the chart's own legend
		// position.
		if (legendPosition.compareTo("RIGHT") == 0) {
			targetChart.legendPosition = 0;
		}
		if (legendPosition.compareTo("BOTTOM") == 0) {
			targetChart.legendPosition = 2;
		}
		if (legendPosition.compareTo("TOP") == 0) {
			targetChart.legendPosition = 1;
		}

		// define the left hand side margin
		Double ldouble = getDouble("LEFT_MARGIN",(Double)null);
		if (ldouble != null)
			targetChart.leftMargin = ldouble;

		// define the right hand side margin
		ldouble = getDouble("RIGHT_MARGIN",(Double)null);
		if (ldouble != null)
			targetChart.rightMargin = ldouble;

		// define the top px maring
		ldouble = getDouble("TOP_MARGIN",(Double)null);
		if (ldouble != null)
			targetChart.topMargin = ldouble;

		// define the legend  margin
		ldouble = getDouble("LEGEND_MARGIN",(Double)null);
		if (ldouble != null)
			targetChart.legendMargin = ldouble;

		// define the bottom px maring
		ldouble = getDouble("BOTTOM_MARGIN",(Double)null);
		if (ldouble != null)
			targetChart.bottomMargin = ldouble;

		// style the border
		s = parseStyle(getString("CHART_BORDER",""));
		if (s != null) {
			targetChart.border = s;
		}

		// fill style for the chart
		backstyle = parseFill(getString("CHART_FILL",""));
		if (backstyle != null) {
			targetChart.fill = backstyle;
		}

		// display the axis with full widith
		if (getBoolean("CHART_FULL_XAXIS",false)) {
			targetChart.fullXAxis = true;			
		}

		targetChart.secondAxisMargin = getDouble("CHART_SECOND_AXIS_MARGIN",new Double(0));					

		// define custom axis margin
		if (getString("CHART_AXIS_MARGIN","").length() > 0) {
			targetChart.axisMargin = getDouble("CHART_AXIS_MARGIN",new Double(0));					
		}

		// background image
		String backImage = getString("BACK_IMAGE","");
		if (backImage.compareTo("") != 0) {
			targetChart.backImage = DrawFactory.createDocument(backImage);
		}

		// force chart rebuild
		targetChart.dirty = true;
		targetChart.layoutReady = true;
		// The chart is published before the remaining size and realtime settings are applied.
		this.chart = targetChart;

		// double buffer mode
		if (getString("DOUBLE_BUFFERING","").toUpperCase().compareTo("NO") == 0) {
			targetChart.doubleBuffering = false;
		}

		// redefine a canvas size
		targetChart.width = getDouble("CHART_WIDTH",new Double(0)).intValue();
		targetChart.height = getDouble("CHART_HEIGHT",new Double(0)).intValue();

		// check for target parameters
		k = 1;
    while (getRawValue("CHART_TARGET_ZONE_" + k,"").length() > 0) {
	    targetChart.addMarker( ReferenceLine.parse(getRawValue("CHART_TARGET_ZONE_" + k,"")) );
	    k ++;
    }

    int realTime = getInteger("REALTIME_MSECS",new Integer(2000)).intValue();
    targetChart.realtimeMsecs = realTime;
    targetChart.realtimeDatafile = getRawValue("REALTIME_DATAFILE","");

    // define dimensions of the chart if provided
    int chartWidth = 500;
    int chartHeight = 500;
    try {
	    // WIDTH and HEIGHT default to 500; if HEIGHT is not a number the width already parsed is
	    // kept and the height stays 500.
	    chartWidth = new Integer(getString("WIDTH","500")).intValue();
	    chartHeight = new Integer(getString("HEIGHT","500")).intValue();
    }
    catch(Exception ax) {};

    targetChart.setWidth(chartWidth);
    targetChart.setHeight(chartHeight);

    // drop database connection (if open)
		if (database != null) {
			// Dropping the reference ends "JDBC:" resolution, so reads on this object after the
			// build see the raw stored text.
			database = null;
		}

		targetChart.owner = this;

		return targetChart;
	}

	// simple key value store
	private String[] keys = new String[1500];
	/**
	 * Fixed capacity of 1500 distinct keys; one more makes loadProperties or putValue throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private String[] values = new String[1500];
	private int keyCount = 0;
	public boolean configured = false;

	// simple key value parser
	private void loadProperties(InputStream stream,String directory) {
		// load file from stream
		String replace = "";
		try {
			BufferedReader reader = new BufferedReader( new InputStreamReader(stream) );

			// keep loading all text from the file until all data is put in the string
			String dummy;
			dummy = "";

			// for all lines
			while(dummy != null) {
				dummy = reader.readLine();
				if (dummy != null) {
					replace += dummy + '\r' + '\n';
				}
			}
			reader.close();
		}
		catch(Exception h){
			Log.e(",J4LChart", "Could not read input stream ", h);
		}

		String dummy = "";
		// Splits on CRLF or on a bare LF, whichever comes first, so files with either line ending
		// load the same way; the text was rebuilt with CRLF above, so a stray CR inside a line
		// stays part of that line.
		while (replace.length() > 0) {
			// look for a four symbol sequence or a two symbol sequence
			int i = replace.indexOf("\r\n");
			int k = replace.indexOf("\n");
			String line = replace;

			// four symbols work better
			if( i <= k && i >= 0) {
				dummy = replace.substring(0, i);
				line = replace.substring(i+2,replace.length());
			}

			// two symbol sequence
			if (i > k && k >= 0) {
				dummy = line.substring(0,k);
				line = line.substring(k + 1,line.length());
			}

			// just one string left
			if (k == -1 && i == -1) {
				replace = "";
			}
			else {
				replace = line;
				line = dummy;
			}

			// test for key-value pair
			int j = line.indexOf("=");
			// Only the first '=' splits the line, so "TITLE=Sales=Q1" gives key TITLE and value
			// "Sales=Q1"; lines without '=' are ignored, and neither key nor value is trimmed, so
			// " title" is stored as " TITLE".
			if (j > -1) {
				String key = line.substring(0,j);
				String value = line.substring(j + 1,line.length());

				// store this couple, upper case the key word
				key = key.toUpperCase();

				// loop to find if the value has already been defined
				// if it's already there, then update the value
				boolean stored = false;
				// A repeated key overwrites the earlier value, so the last line for a key in the
				// file wins; keys are upper-cased first, which makes file keys case-insensitive.
				for(int l = 0 ; l < keyCount ; l++) {

					if (keys[l].compareTo(key) == 0) {
						values[l] = value;
						stored = true;
					}
				}

				// value needs to be stored,
				if (!stored) {
					keys[keyCount] = key;
					values[keyCount] = value;
					keyCount += 1;
				}
			}
			dummy = line;
		}

	}

	// total number of lines on the configuration
	public int getCount() {
		return keyCount;
	}

	// name of a particular key
	public String getKey(int i) {
		// i must be below getCount(); slots past it may hold entries left over from before a
		// reset.
		return keys[i];
	}

	// name of a particular value
	public String getValue(int i) {
		return values[i];
	}
	
	// last source name
	private String sourceName = "";
	
	public void setSourceName(String name) {
		this.sourceName = name;
	}

	public Chart build(boolean newConfig, boolean force) {
		return buildInto(null,newConfig, force);
	}

	@SuppressWarnings("all")
    public Chart buildInto(Chart inChart, boolean newConfig, boolean force) {
		// reset configuration for each chart
		if (newConfig) {
			// With newConfig the key count is reset before the build, so every lookup falls back
			// to its default until values are loaded again.
			keyCount = 0;
		}

		if (force) {
			String source = sourceName;
		}
	  
		// disable direct painting when configured
		if (getString("PAINT_DIRECT","").compareTo("NO") == 0) {
			// Only the exact text "NO" turns direct painting off, and nothing here turns it back
			// on for later builds on the same object.
			this.directPaint = false;
		}
    
		return buildChart(inChart);
	}

	@SuppressWarnings("all")
    public void clear() {
		// wipes all properties in the chart
		keyCount = 0;
		
	}

	@SuppressWarnings("all")
    public void load(InputStream stream, boolean newConfig) {
		// reset builder (in case the user copies a new file)
		if (newConfig)
			keyCount = 0;

		// load the configuration into the builder
		loadProperties(stream,"");
	}
	
	public void putValue(String key,String value) {
		for(int l = 0 ; l < keyCount ; l++) {
			// Unlike loadProperties, the key is stored exactly as given and not upper-cased, so a
			// lower-case key here never matches the upper-case names that buildChart looks up.
			if (keys[l].compareTo(key) == 0) {
				values[l] = value;
				return;
			}
		}
		keys[keyCount] = key;
		values[keyCount] = value;
		keyCount += 1;
	}


}
