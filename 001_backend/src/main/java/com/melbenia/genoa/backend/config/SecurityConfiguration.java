/*
 * Builds the Spring Security setup for two profiles: under ELECTRON, a chain with neither CSRF nor
 * anonymous authentication, plus a LicenseFilter bean. Under any other profile, a chain with HTTP
 * Basic followed by a filter that logs in the user mapped to the client address. Both profiles
 * share the 404 handler for firewall rejections and the DAO provider, which loads users from
 * UserManager. Both chains and the provider map a user's type to a single role through
 * authorities(). Pre/post method security is switched on, so access rules live on annotated
 * methods rather than in the chains.
 */
package com.melbenia.genoa.backend.config;

import com.melbenia.genoa.backend.security.electron.LicenseFilter;

import de.jallezo.engine.net.IPRouting;
import de.jallezo.engine.user.UnknownUserException;
import de.jallezo.engine.user.User;
import de.jallezo.engine.user.UserManager;

import java.util.List;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.http.HttpStatus;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.authentication.dao.DaoAuthenticationProvider;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.www.BasicAuthenticationFilter;
import org.springframework.security.web.firewall.HttpStatusRequestRejectedHandler;
import org.springframework.security.web.firewall.RequestRejectedHandler;

@Configuration
@EnableGlobalMethodSecurity(prePostEnabled = true)
public class SecurityConfiguration {

    /**
     * Electron: the licence decides. LicenseFilter sets the electron authentication, as no anonymous one is there.
     */
    @Bean
    @Profile(SpringProfiles.ELECTRON)
    public SecurityFilterChain electronFilterChain(HttpSecurity http) throws Exception {
        // With no Basic login and no anonymous token, only an authentication placed by another
        // filter reaches the access checks; the electron test sees guarded routes answer 403 while
        // the licence is refused.
        return http.csrf().disable().anonymous().disable().build();
    }

    @Bean
    @Profile(SpringProfiles.ELECTRON)
    public LicenseFilter licenseFilter() {
        return new LicenseFilter();
    }

    /**
     * Web: HTTP Basic, or the user that IPRouting routes the request's address to. Every path is
     * open; @PreAuthorize and the controllers decide.
     */
    @Bean
    @Profile(SpringProfiles.NOT_ELECTRON)
    public SecurityFilterChain webFilterChain(HttpSecurity http, IPRouting ipRouting) throws Exception {
        return http.csrf().disable().httpBasic().and() //
                .addFilterAfter((request, response, chain) -> {
                    SecurityContext context = SecurityContextHolder.getContext();
                    // Address routing is tried only when nothing is authenticated yet; a null from
                    // getUserByIP leaves the request unauthenticated.
                    User user = context.getAuthentication() == null ? ipRouting.getUserByIP(request.getRemoteAddr()) : null;
                    if (user != null) {
                        // The principal is the client address, not the login, so any check on the
                        // authentication name compares against the address.
                        context.setAuthentication(
                                new UsernamePasswordAuthenticationToken(request.getRemoteAddr(), null, authorities(user)));
                    }
                    // The chain continues in every case, authenticated or not.
                    chain.doFilter(request, response);
                }, BasicAuthenticationFilter.class) //
                .build();
    }

    /**
     * A path that leaves its folder, like any request that the firewall rejects, is not found.
     */
    @Bean
    public RequestRejectedHandler requestRejectedHandler() {
        return new HttpStatusRequestRejectedHandler(HttpStatus.NOT_FOUND.value());
    }

    /**
     * Logs users in against the UserManager, the principal being the login.
     */
    @Bean
    public DaoAuthenticationProvider authenticationProvider(UserManager userManager) {
        DaoAuthenticationProvider provider = new DaoAuthenticationProvider();
        provider.setUserDetailsService(login -> {
            try {
                User user = userManager.getNamedUser(login);
                return new org.springframework.security.core.userdetails.User(login, user.getPassword(), authorities(user));
            } catch (UnknownUserException e) {
                // UnknownUserException becomes Spring's not-found exception, which the provider by
                // default reports like bad credentials.
                throw new UsernameNotFoundException(login);
            }
        });
        // Keeps the principal as the login string instead of the UserDetails object, so
        // Authentication.getName() yields the login used by the access checks.
        provider.setForcePrincipalAsString(true);
        return provider;
    }

    private static List<GrantedAuthority> authorities(User user) {
        // Exactly one role per user, from the type with the ROLE_ prefix: type standard becomes
        // ROLE_STANDARD.
        return List.of(new SimpleGrantedAuthority("ROLE_" + user.getType().toUpperCase()));
    }

}
