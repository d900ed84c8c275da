/*
 * Lets a servlet container that deploys the packaged application start it from BackendApplication,
 * so the same scans and imported contexts apply there.
 */
package com.melbenia.genoa.backend;

import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;

public class ServletInitializer extends SpringBootServletInitializer {

	@Override
	protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {
		return application.sources(BackendApplication.class);
	}

}
