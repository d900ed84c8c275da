/*
 * Serves static files from one of two configured directories and picks the directory by the first
 * path segment after resources/. Message and template files come from the resources directory, and
 * everything else comes from the products data directory. Resolved paths must stay inside the
 * chosen directory, and files that are found go out with a guessed content type and a ten minute
 * cache header.
 */
package com.melbenia.genoa.backend.controller;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.CacheControl;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.MediaTypeFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/resources")
public class ResourceController {

  private static final Log LOG = LogFactory.getLog(MethodHandles.lookup().lookupClass());

  @Value("${genoa.products.datadir}")
  private File productsDataDir;

  @Value("${genoa.resources}")
  private File resourcesDir;

  private CacheControl cacheControl = CacheControl.maxAge(10, TimeUnit.MINUTES);

  @RequestMapping("**")
  public ResponseEntity<byte[]> getResources(HttpServletRequest req)
      throws FileNotFoundException, IOException {

    String uri = req.getRequestURI();
    // For /app/resources/messages/de.json this leaves messages/de.json, whose first segment
    // selects the resources directory. A URI without resources/ leaves an empty string, which
    // falls to the default branch and ends in 404, because the data directory is not a file.
    uri = StringUtils.substringAfter(uri, "resources/");
    String dir = uri.split("/")[0];
    File baseDir;
    File f;
    switch (dir) {
    case "messages":
    case "templates":
      // no product context. Use resources dir for files to be fetched.
      baseDir = resourcesDir;
      f = new File(resourcesDir, uri);
      break;
    default:
      // include product id in resource path
      baseDir = productsDataDir;
      f = new File(productsDataDir, uri);
    }

    // Segments such as .. in the URI could otherwise resolve to files outside the base directory,
    // so such requests get 404.
    if (!isWithin(baseDir, f)) {
      return new ResponseEntity<>(HttpStatus.NOT_FOUND);
    }

    byte[] byteArray = null;
    // Directories and missing paths are not files and fall through to 404.
    if (f.isFile()) {
      try (
          FileInputStream fis = new FileInputStream(f);
          BufferedInputStream bis = new BufferedInputStream(fis);) {

        byteArray = IOUtils.toByteArray(bis);
        // The media type is guessed from the file extension in the URI, and when none is known the
        // response carries no content type.
        Optional<MediaType> mediaType = MediaTypeFactory.getMediaType(uri);
        ResponseEntity.BodyBuilder response = ResponseEntity //
            .ok() //
            .contentLength(byteArray.length);
        if (mediaType.isPresent()) {
          response = response.contentType(mediaType.get());
        }
        return response.cacheControl(cacheControl).body(byteArray);
      }
    }

    return new ResponseEntity<>(HttpStatus.NOT_FOUND);
  }

  /**
   * Canonical paths resolve .. and symbolic links before the comparison, and Path.startsWith
   * compares whole name elements, so /data2/x does not count as within /data.
   */
  private static boolean isWithin(File baseDir, File file) throws IOException {
    return file.getCanonicalFile().toPath()
        .startsWith(baseDir.getCanonicalFile().toPath());
  }

}
