/*
 * Stand-in for the engine's search provider (an index search in the real engine). It reads the
 * entries file, <entries><entry id=".." language="1|2" text="headword">elements</entry></entries>,
 * orders the entries by text ignoring case and searches them one by one.
 */
package de.jallezo.engine.search;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SearchProvider {

	private static final String FULL_TEXT = "FULL_TEXT";
	private static final String ID = "ID";

	private File entriesFile;
	private List<DetailEntry> entries;

	public void setEntriesFile(File entriesFile) {
		this.entriesFile = entriesFile;
	}

	/**
	 * @return the entries of the given languages in index order
	 */
	public EntryProvider getIndexEntryProvider(Language[] languages) {
		return new ListEntryProvider(ofLanguages(languages));
	}

	/**
	 * @return the entries of the given languages that match every option of the query; none
	 *         when the query has no option
	 * @throws SearchException when a value is nothing but *
	 */
	public EntryProvider getSearchEntryProvider(Language[] languages, Query query) throws SearchException {
		Map<String, Pattern> patterns = new HashMap<>();
		for (Map.Entry<String, String> option : query.getQueryOptions().entrySet()) {
			if (!ID.equals(option.getKey())) {
				if (option.getValue().matches("\\*+")) {
					throw new SearchException("lucene.too.many.clauses");
				}
				patterns.put(option.getKey(), pattern(option.getValue()));
			}
		}
		List<DetailEntry> found = new ArrayList<>();
		for (DetailEntry entry : ofLanguages(languages)) {
			boolean matches = !query.getQueryOptions().isEmpty();
			Document document = parse(entry.getXMLContent());
			for (Map.Entry<String, String> option : query.getQueryOptions().entrySet()) {
				if (ID.equals(option.getKey())) {
					String value = option.getValue();
					matches &= value.startsWith("!") ? !entry.getId().equals(value.substring(1)) : entry.getId().equals(value);
				} else {
					Pattern pattern = patterns.get(option.getKey());
					matches &= textNodes(document, option.getKey()).stream().anyMatch(text -> pattern.matcher(text.getData()).find());
				}
			}
			if (matches) {
				found.add(entry);
			}
		}
		return new ListEntryProvider(found);
	}

	public DetailEntryProvider getDetailEntryProvider() {
		return (id, query, locale) -> {
			DetailEntry entry = entries().stream().filter(e -> e.getId().equals(id)).findFirst()
					.orElseThrow(() -> new IOException("no entry " + id));
			if (query == null) {
				return entry;
			}
			Document document = parse(entry.getXMLContent());
			int count = 0;
			for (Map.Entry<String, String> option : query.getQueryOptions().entrySet()) {
				if (!ID.equals(option.getKey()) && option.getValue() != null && !option.getValue().replace("*", "").isEmpty()) {
					for (org.w3c.dom.Text text : textNodes(document, option.getKey())) {
						count = highlight(text, pattern(option.getValue()), count);
					}
				}
			}
			return new DetailEntry(entry, serialize(document.getDocumentElement()));
		};
	}

	/**
	 * Wraps each match in the text node in <hl id="hl_N">, numbering on from count.
	 */
	private static int highlight(org.w3c.dom.Text text, Pattern pattern, int count) {
		Matcher matcher = pattern.matcher(text.getData());
		org.w3c.dom.Text rest = text;
		int offset = 0;
		while (matcher.find()) {
			if (matcher.end() == matcher.start()) {
				continue;
			}
			org.w3c.dom.Text match = rest.splitText(matcher.start() - offset);
			rest = match.splitText(matcher.end() - matcher.start());
			offset = matcher.end();
			Element hl = text.getOwnerDocument().createElement("hl");
			hl.setAttribute("id", "hl_" + (++count));
			match.getParentNode().replaceChild(hl, match);
			hl.appendChild(match);
		}
		return count;
	}

	/**
	 * Contains, ignoring case, with * for any text.
	 */
	private static Pattern pattern(String value) {
		String pattern = Arrays.stream(value.replaceAll("^\\*+|\\*+$", "").split("\\*"))
				.map(Pattern::quote).collect(Collectors.joining(".*?"));
		return Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL);
	}

	/**
	 * @return for FULL_TEXT all text of the entry, else the text within its elements of that name
	 */
	private static List<org.w3c.dom.Text> textNodes(Document document, String field) {
		List<org.w3c.dom.Text> texts = new ArrayList<>();
		if (FULL_TEXT.equals(field)) {
			collectTexts(document.getDocumentElement(), texts);
		} else {
			NodeList elements = document.getElementsByTagName(field);
			for (int i = 0; i < elements.getLength(); i++) {
				collectTexts(elements.item(i), texts);
			}
		}
		return texts;
	}

	private static void collectTexts(Node node, List<org.w3c.dom.Text> texts) {
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof org.w3c.dom.Text) {
				texts.add((org.w3c.dom.Text) child);
			} else {
				collectTexts(child, texts);
			}
		}
	}

	private List<DetailEntry> ofLanguages(Language[] languages) {
		List<Integer> indexes = Arrays.stream(languages).map(Language::getIndex).collect(Collectors.toList());
		return entries().stream().filter(e -> indexes.contains(e.getLanguage().getIndex())).collect(Collectors.toList());
	}

	private synchronized List<DetailEntry> entries() {
		if (entries == null) {
			try {
				Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(entriesFile);
				NodeList nodes = document.getDocumentElement().getElementsByTagName("entry");
				List<Element> elements = new ArrayList<>();
				for (int i = 0; i < nodes.getLength(); i++) {
					elements.add((Element) nodes.item(i));
				}
				elements.sort(Comparator.comparing(e -> e.getAttribute("text"), String.CASE_INSENSITIVE_ORDER));
				List<DetailEntry> loaded = new ArrayList<>();
				int[] languageIndexes = new int[3];
				for (Element element : elements) {
					int language = Integer.parseInt(element.getAttribute("language"));
					IndexEntry entry = new IndexEntry(element.getAttribute("id"), element.getAttribute("text"),
							new Language(null, language), loaded.size(), languageIndexes[language]++);
					loaded.add(new DetailEntry(entry, serialize(element)));
				}
				entries = loaded;
			} catch (Exception e) {
				throw new IllegalStateException("cannot read " + entriesFile, e);
			}
		}
		return entries;
	}

	private static Document parse(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String serialize(Element element) {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(element), new StreamResult(writer));
			return writer.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static class ListEntryProvider implements EntryProvider {

		private final List<DetailEntry> entries;

		ListEntryProvider(List<DetailEntry> entries) {
			this.entries = entries;
		}

		@Override
		public int getSize() {
			return entries.size();
		}

		@Override
		public IndexEntry get(int index) {
			return entries.get(index);
		}

		@Override
		public IndexEntry get(String text) {
			return entries.stream().filter(e -> e.getText().compareToIgnoreCase(text) >= 0).findFirst().orElse(null);
		}

		@Override
		public boolean isFuzzyResult() {
			return false;
		}
	}
}
