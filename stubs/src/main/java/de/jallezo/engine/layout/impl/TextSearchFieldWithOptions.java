/*
 * Stand-in for the engine's text field with options. The option file, a path under the products'
 * data folder, holds a JSON object keyed by interface language.
 */
package de.jallezo.engine.layout.impl;

import de.jallezo.engine.layout.SearchField;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

public class TextSearchFieldWithOptions extends SearchField {

	private File dataDir;
	private String optionFile;

	public void setDataDir(File dataDir) {
		this.dataDir = dataDir;
	}

	public String getOptionFile() {
		return optionFile;
	}

	public void setOptionFile(String optionFile) {
		this.optionFile = optionFile;
	}

	/**
	 * @return the options of this interface language as JSON text, or null when there are none
	 */
	public String getOptionData(String interfaceLanguage) {
		try {
			JsonNode options = new ObjectMapper().readTree(new File(dataDir, optionFile)).get(interfaceLanguage);
			return options == null ? null : options.toString();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
