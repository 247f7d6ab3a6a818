package com.cyvetix.app.api.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

import javax.servlet.ServletContext;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.multipart.MultipartFile;

public class FileUtils {

	/**
	 * Saves the file under the real path of the folder: with a new unique name keeping its extension when
	 * rename is true, under its own name otherwise. Returns the saved name.
	 */
	public static String saveFile(ServletContext context, MultipartFile file, String path, boolean rename) throws IOException {
		// getName drops any directory part of the client's name, so "a/b/x.txt" is saved as
		// "x.txt"; a null name becomes empty.
		String name = new File(StringUtils.defaultString(file.getOriginalFilename())).getName();
		if (rename) {
			String extension = StringUtils.substringAfterLast(name, ".");
			// Example: "photo.jpg" becomes 32 hex characters plus ".jpg"; "a.tar.gz" keeps only
			// "gz"; a name without a dot gets no extension.
			name = UUID.randomUUID().toString().replace("-", "") + (extension.isEmpty() ? "" : "." + extension);
		}
		File folder = new File(context.getRealPath(path));
		folder.mkdirs();
		// A file of the same name in that folder is overwritten.
		Files.copy(file.getInputStream(), new File(folder, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
		return name;
	}
}
