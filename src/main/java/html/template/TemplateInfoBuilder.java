/*
 * Collects the same fields as TemplateInfo, minus the update time, through chained setters.
 * HtmlCacheUtils.saveTemplateInfo hands it to the store together with its path field.
 */
package html.template;

public class TemplateInfoBuilder {
    public String key;
    public String url;
    public String version;
    public String path;
    public String name;
    public String dir;


    public TemplateInfoBuilder setKey(String str) {
        this.key = str;
        return this;
    }

    public TemplateInfoBuilder setUrl(String str) {
        this.url = str;
        return this;
    }

    public TemplateInfoBuilder setVersion(String str) {
        this.version = str;
        return this;
    }

    public TemplateInfoBuilder setName(String str) {
        this.name = str;
        return this;
    }

    public TemplateInfoBuilder setDir(String str) {
        this.dir = str;
        return this;
    }

    public TemplateInfoBuilder setPath(String str) {
        this.path = str;
        return this;
    }

    /**
     * Returns a new builder with every field null.
     */
    public static TemplateInfoBuilder create() {
        return new TemplateInfoBuilder();
    }
}
