package com.melbenia.genoa.backend.config;

import java.io.File;
import java.util.Locale;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.MessageSource;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.support.ReloadableResourceBundleMessageSource;
import org.springframework.web.filter.ShallowEtagHeaderFilter;

@Configuration
public class GeneralConfiguration {

    @Value("${genoa.resources}")
    private File resourceDir;

    @Bean
    public MessageSource messageSource() {
        ReloadableResourceBundleMessageSource messageSource = new ReloadableResourceBundleMessageSource();
        // With genoa.resources set to /data and '/' separators, the base name is
        // file:/data/messages/backend/messages, so files such as messages_it.properties are looked
        // up in that folder.
        messageSource.setBasename(
                "file:" + this.resourceDir + File.separator + "messages" + File.separator + "backend" + File.separator + "messages");
        // The bundle files are re-read at most once every 60 seconds, so edits show up without a
        // restart.
        messageSource.setCacheSeconds(60);
        return messageSource;
    }

    @Bean
    public Locale defaultLocale() {
        return Locale.ITALIAN;
    }

    @Bean
    public FilterRegistrationBean<ShallowEtagHeaderFilter> shallowEtagHeaderFilter() {
        FilterRegistrationBean<ShallowEtagHeaderFilter> filterRegistrationBean = new FilterRegistrationBean<>(
                new ShallowEtagHeaderFilter());
        filterRegistrationBean.addUrlPatterns("/resources/*");
        filterRegistrationBean.setName("etagFilter");
        return filterRegistrationBean;
    }

}
