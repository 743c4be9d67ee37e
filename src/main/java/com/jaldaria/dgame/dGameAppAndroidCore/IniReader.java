/*
 * Loads an INI-style text file into a map from section name to Properties. The constructor opens
 * the named asset, or a fixed path on external storage when the asset cannot be opened or read,
 * and passes each line through read to parseLine. parseLine keeps the current section in fields,
 * so lines must be parsed in file order. Key lines that come before any header go into a section
 * named "default". getValue then looks values up by section and key.
 */
package com.jaldaria.dgame.dGameAppAndroidCore;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

public class IniReader {
	protected HashMap<String, Properties> sections = new HashMap<String, Properties>();
	private transient Properties current;
	private transient String currentSecion;
    public IniReader(AssetManager am, String file) {
            try {
            	InputStream inputStream = am.open(file);
    			BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
    			read(in);
    			in.close();
            } catch (IOException e) {
            	try {
            		// Runs only when opening or reading the asset throws. If this path also fails,
            		// the error is caught and logged, and sections keeps whatever was already
            		// parsed.
            		FileInputStream inputStream = new FileInputStream(new File("storage/sdcard1/test1/" + file));
        			BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
        			read(in);
        			in.close();
                } catch (IOException e2) {
                        e.printStackTrace();
                }
                e.printStackTrace();
            }
    }
    protected void read(BufferedReader in) throws IOException {  
    	for(;;) {
            String line = in.readLine();
            if (line == null) {
                    break;
            }
            parseLine(line);
    	}
    }
    protected void parseLine(String line) {
        while(line.length() > 0) {
            // Drops leading characters above 0x80, such as a byte-order mark, until an ASCII
            // character remains or the line is empty.
            if(line.charAt(0) > 0x80) {
                    line = line.substring(1);
            } else {
                    break;
            }
        }
        line = line.trim();
        // A header such as "[Sound]" gives the section name "Sound". A repeated header replaces
        // the earlier section's Properties with a new, empty one.
        if(line.matches("\\[.*\\]")) {
        	currentSecion = line.replaceFirst("\\[(.*)\\]", "$1");
        	current = new Properties();
            sections.put(currentSecion, current);
        } else if(line.matches(".*=.*")) {
            if(current == null) {
                current = new Properties();
                sections.put("default", current);
            }
            if(current != null) {
                    // Splits at the first '=', so "a = b=c" stores key "a" with value "b=c".
                    int i = line.indexOf('=');
                    String name = line.substring(0, i).trim();
                    String value = line.substring(i+1).trim();
                    current.setProperty(name, value);
            }
        }
    }
    public String getValue(String section, String name) {
        Properties p = sections.get(section);
        // A missing section returns an empty string, but a missing key in an existing section
        // returns null.
        if(p == null) {
                return "";
        }
        return p.getProperty(name);
    }
}
