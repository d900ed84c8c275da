/*
 * Stand-in for the engine's HTML transformer: an XSL stylesheet turns an entry's XML into HTML.
 */
package de.jallezo.xml.transformer;

import de.landalin.jallezo.web.util.LocaleContext;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Locale;
import java.util.Map;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class HTMLTransformer {

	private File xslFile;
	private Templates templates;

	public void setXslFile(File xslFile) {
		this.xslFile = xslFile;
	}

	/**
	 * Transforms the XML with the map as stylesheet parameters, and the current thread's locale as
	 * parameter locale.
	 */
	public StringBuffer transform2HTML(String xml, Map<String, String> parameters) throws TransformerException {
		Transformer transformer = templates().newTransformer();
		parameters.forEach(transformer::setParameter);
		Locale locale = LocaleContext.getLocale();
		if (locale != null) {
			transformer.setParameter("locale", locale.toString());
		}
		StringWriter writer = new StringWriter();
		transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(writer));
		return writer.getBuffer();
	}

	private synchronized Templates templates() throws TransformerException {
		if (templates == null) {
			templates = TransformerFactory.newInstance().newTemplates(new StreamSource(xslFile));
		}
		return templates;
	}
}
