package com.melbenia.genoa.backend;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.boot.web.servlet.context.ServletWebServerInitializedEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.ImportResource;

@SpringBootApplication
@ComponentScan({ "com.melbenia.genoa.backend", "de.jallezo.engine", "de.jallezo.lucene" })
@EntityScan("de.jallezo.engine.model")
@ImportResource("classpath:products/*-context.xml")
public class BackendApplication {

	private static final String PORT_MARKER = "BackendApplicationPort";

	public static void main(String[] args) {

		SpringApplication app = new SpringApplication(BackendApplication.class);
		if ("0".equals(System.getProperty("server.port"))) {

			app.addListeners(new ApplicationListener<ServletWebServerInitializedEvent>() {
				@Override
				public void onApplicationEvent(ServletWebServerInitializedEvent event) {
					System.out.flush();
					// For port 51234 this prints
					// BackendApplicationPort51234BackendApplicationPort, so a process reading the
					// output can cut out the number between the two markers.
					System.out.println(PORT_MARKER + event.getWebServer().getPort() + PORT_MARKER);
					System.out.flush();
				}
			});
		}
		app.run(args);
	}

}
