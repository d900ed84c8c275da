/*
 * A stand-alone program that walks one fixed workspace folder and copies per-product files into
 * subfolders of a fixed output folder. Each subfolder is named after the product. The first pass
 * takes folders starting with jalleZo.lucene.data, creates each output subfolder and copies
 * conf.dat into it, skipping folders that lack the file. The second pass takes folders starting
 * with jalleZo.config and copies bootstat.dat and the first .jks file found into the subfolder of
 * the same product name.
 */
package com.melbenia.genoa.backend;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Paths;

import org.apache.commons.io.FileUtils;

public class Test {

	public static void main(String[] args) throws IOException {
		File workspace = new File("/c:/Users/jdoe/workspaces/jallezo3/");

		File out = new File("/c:/Users/jdoe/Desktop/out");

		File[] dataDirs = workspace.listFiles(new FilenameFilter() {

			@Override
			public boolean accept(File dir, String name) {
				return name.startsWith("jalleZo.lucene.data");
			}
		});

		for (File dataDir : dataDirs) {
			int idx = dataDir.toString().lastIndexOf('.');
			// The product is the text after the last dot of the whole path, so a folder ending in
			// jalleZo.lucene.data.abc gives abc.
			String product = dataDir.toString().substring(idx + 1);
			File saveDir = new File(out, product);
			saveDir.mkdir();

			File confFile = new File(dataDir, "conf.dat");
			if (!confFile.exists()) {
				System.out.println("missing:  " + confFile);
				continue;
			}
			FileUtils.copyFile(confFile, Paths.get(saveDir.toString(), "conf.dat").toFile());

		}

		dataDirs = workspace.listFiles(new FilenameFilter() {

			@Override
			public boolean accept(File dir, String name) {
				return name.startsWith("jalleZo.config");
			}
		});

		for (File dataDir : dataDirs) {
			int idx = dataDir.toString().lastIndexOf('.');
			String product = dataDir.toString().substring(idx + 1);
			File saveDir = new File(out, product);

			File confFile = new File(dataDir, "bootstat.dat");
			if (!confFile.exists()) {
				System.out.println("missing:  " + confFile);
			} else {
				FileUtils.copyFile(confFile, Paths.get(saveDir.toString(), "bootstat.dat").toFile());
			}

			File[] certs = dataDir.listFiles(new FilenameFilter() {

				@Override
				public boolean accept(File dir, String name) {
					return name.endsWith(".jks");
				}
			});

			// Only the first .jks match is copied, and it keeps its file name.
			if (certs.length > 0) {
				String name = certs[0].getName();
				FileUtils.copyFile(certs[0], Paths.get(saveDir.toString(), name).toFile());

			}
		}

	}

}
