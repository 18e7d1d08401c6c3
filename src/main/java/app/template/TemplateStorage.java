package app.template;

import html.template.TemplateConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The local template package: the config of the files now in the template directory, kept as
 * temp_pkg_info.json beside them. saveTemplate takes a new config and markUpdated writes it.
 */
public class TemplateStorage {
    public static volatile TemplateConfig local;

    public static File infoFile() {
        return new File(TemplateManager.getTemplateDir(), "temp_pkg_info.json");
    }

    public static void load() {
        try {
            File file = infoFile();
            if (file.isFile()) {
                local = TemplateConfig.fromJsonString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            local = null;
        }
    }

    public static TemplateConfig getLocalTemplate() {
        return local;
    }

    /**
     * True when there is no local package or its version differs.
     */
    public static boolean needsUpdate(String version) {
        TemplateConfig config = local;
        return config == null || !config.getVersion().equals(version);
    }

    public static void saveTemplate(TemplateConfig config) {
        local = config;
    }

    public static void markUpdated() {
        TemplateConfig config = local;
        if (config == null || config.toJson() == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(infoFile())) {
            out.write(config.toJson().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // the package is used in this run and fetched again in the next
        }
    }

    public static TemplateConfig.Resource findResource(String url) {
        TemplateConfig config = local;
        if (config != null && url != null) {
            for (TemplateConfig.Resource resource : config.getResources()) {
                if (url.equals(resource.getUrl())) {
                    return resource;
                }
            }
        }
        return null;
    }

    public static void invalidate() {
        local = null;
        infoFile().delete();
    }
}
