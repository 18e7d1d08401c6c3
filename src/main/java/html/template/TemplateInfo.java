/*
 * Holds one stored template record: its key, version, name, URL, directory, path and last update
 * time. The setters return the instance so calls can be chained. HtmlCacheUtils.getTemplate stamps
 * updateTime with the current clock before queuing a save.
 */
package html.template;

public class TemplateInfo {
    public String key;
    public String version;
    public String name;
    public String url;
    public String dir;
    public String path;
    /**
     * Boxed, so it stays null until set, and unboxing an unset value throws.
     */
    public Long updateTime;


    public TemplateInfo setName(String str) {
        this.name = str;
        return this;
    }

    public String getUrl() {
        return this.url;
    }

    public String getPath() {
        return this.path;
    }

    public String getVersion() {
        return this.version;
    }

    public TemplateInfo setUrl(String str) {
        this.url = str;
        return this;
    }

    public TemplateInfo setKey(String str) {
        this.key = str;
        return this;
    }

    public String getDir() {
        return this.dir;
    }

    public TemplateInfo setVersion(String str) {
        this.version = str;
        return this;
    }

    public TemplateInfo setDir(String str) {
        this.dir = str;
        return this;
    }

    public String getName() {
        return this.name;
    }

    public String getKey() {
        return this.key;
    }

    public Long getUpdateTime() {
        return this.updateTime;
    }

    public TemplateInfo setUpdateTime(Long l) {
        this.updateTime = l;
        return this;
    }

    public TemplateInfo setPath(String str) {
        this.path = str;
        return this;
    }
}
