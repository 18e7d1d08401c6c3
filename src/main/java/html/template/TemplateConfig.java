/*
 * Models a template manifest: a name, a version, an entry file "main", a list of downloadable
 * resources with URL, MD5 and level, and an optional resource archive whose map ties fixed file
 * names to served names. fromJsonString and fromJson parse a manifest and toJson writes one back.
 * Both directions go through isValid, which requires a non-empty main, version and name, so an
 * incomplete manifest is neither produced nor serialized. getResources and setResources replace a
 * null list with an empty one, so callers can iterate without a null check.
 */
package html.template;

import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemplateConfig {
    public String main;
    public String name;
    public Archive archive;
    public List<Resource> resources;
    public String version;

    public static class Resource {
        public String url;
        public String md5;

        /**
         * Read with optInt, so a missing level becomes 0.
         */
        public int level;

        public int getLevel() {
            return this.level;
        }

        public void setLevel(int z) {
            this.level = z;
        }

        public String getUrl() {
            return this.url;
        }

        public void setUrl(String str) {
            this.url = str;
        }

        public String getMd5() {
            return this.md5;
        }

        public void setMd5(String str) {
            this.md5 = str;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof Resource) {
                String str = this.url;
                if (str == null || !str.equals(((Resource) obj).getUrl())) {
                    return false;
                }
                return true;
            }
            return super.equals(obj);
        }
    }


    public static class Archive {
        /**
         * Ordered pairs of (fixed file name, served name). getMapFile matches on the second
         * element and opens the first.
         */
        public List<Pair<String, String>> map;


        public String url;

        public String md5;


        /**
         * The static accessors are what toJson reads, since md5 has no instance getter.
         */
        public static String urlOf(Archive archive) {
            return archive.url;
        }

        public static String md5Of(Archive archive) {
            return archive.md5;
        }

        public String getUrl() {
            return this.url;
        }

        public void setUrl(String str) {
            this.url = str;
        }

        public List<Pair<String, String>> getMap() {
            return this.map;
        }

        public void setMd5(String str) {
            this.md5 = str;
        }

        public void setMap(List<Pair<String, String>> list) {
            this.map = list;
        }
    }

    public void setName(String str) {
        this.name = str;
    }

    public Archive getArchive() {
        return this.archive;
    }

    public void setResources(List<Resource> list) {
        // Null is replaced with an empty list, so the field is never left null through this
        // setter.
        this.resources = list;
        if (list == null) {
            this.resources = new ArrayList<>();
        }
    }

    public void setMain(String str) {
        this.main = str;
    }

    public String getName() {
        return this.name;
    }

    public void setVersion(String str) {
        this.version = str;
    }

    public String getVersion() {
        return this.version;
    }

    public String getMain() {
        return this.main;
    }

    public List<Resource> getResources() {
        // Filled lazily, so even a config built by hand without setResources returns a usable
        // list.
        if (this.resources == null) {
            this.resources = new ArrayList<>();
        }
        return this.resources;
    }

    public void setArchive(Archive archive) {
        this.archive = archive;
    }

    public static TemplateConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        TemplateConfig config = new TemplateConfig();
        // optString yields an empty string for a missing key, so an absent name, version or main
        // makes isValid reject the whole config at the end.
        config.setName(json.optString("name"));
        config.setVersion(json.optString("version"));
        config.setMain(json.optString("main"));
        JSONArray resourceArray = json.optJSONArray("resources");
        List<Resource> newList = new ArrayList<>();
        if (resourceArray != null && resourceArray.length() > 0) {
            int i = 0;

            while (i < resourceArray.length()) {
                // Entries that are not JSON objects are skipped. For example, [{"url":"a"}, 5]
                // yields one Resource with url "a", md5 "" and level 0.
                JSONObject resourceJson = resourceArray.optJSONObject(i);
                if (resourceJson == null) {
                    i = i + 1;
                    continue;
                }
                Resource res = new Resource();
                res.setUrl(resourceJson.optString("url"));
                res.setMd5(resourceJson.optString("md5"));
                res.setLevel(resourceJson.optInt("level"));
                newList.add(res);
                i = i + 1;
            }
        }

        config.setResources(newList);
        // An archive is built only when the key holds an object; a non-object value leaves the
        // archive null.
        if (json.has("resources_archive")) {
            JSONObject archiveJson = json.optJSONObject("resources_archive");
            if (archiveJson != null) {
                Archive archive = new Archive();
                archive.setUrl(archiveJson.optString("url"));
                archive.setMd5(archiveJson.optString("md5"));
                JSONObject mapJson = archiveJson.optJSONObject("map");
                if (mapJson != null) {
                    // Exactly these three keys are read, in this order, whatever the JSON map
                    // contains. Other keys are dropped, and a missing one becomes a pair whose
                    // served name is an empty string.
                    List<Pair<String, String>> list = new ArrayList<>();
                    Pair<String, String> key1 = Pair.create("index.html", mapJson.optString("index.html"));
                    Pair<String, String> key2 = Pair.create("index.js", mapJson.optString("index.js"));
                    Pair<String, String> key4 = Pair.create("vendors_lp-sdk.js", mapJson.optString("vendors_lp-sdk.js"));

                    list.add(key1);
                    list.add(key2);
                    list.add(key4);
                    archive.setMap(list);
                }
                config.setArchive(archive);
            }
        }
        // An invalid manifest is discarded as a whole rather than returned partly filled.
        return config.isValid() ? config : null;

    }

    public String toJson() {
        // Null for an invalid config or when any JSON step throws. putOpt skips null values, but
        // level is always written because it is a primitive.
        if (!isValid()) return null;
        try {
            JSONObject json = new JSONObject();
            json.putOpt("name", getName());
            json.putOpt("version", getVersion());
            json.putOpt("main", getMain());
            JSONArray array = new JSONArray();
            if (getResources() != null) {
                for (Resource resource : getResources()) {
                    JSONObject resJson = new JSONObject();
                    resJson.putOpt("url", resource.getUrl());
                    resJson.putOpt("md5", resource.getMd5());
                    resJson.putOpt("level", resource.getLevel());
                    array.put(resJson);
                }
            }
            json.putOpt("resources", array);
            Archive archive = getArchive();
            if (archive != null) {
                JSONObject archiveJson = new JSONObject();
                // With org.json, put with a null value removes the key, so a null archive URL or
                // MD5 is omitted, not written as null.
                archiveJson.put("url", Archive.urlOf(archive));
                archiveJson.put("md5", Archive.md5Of(archive));
                JSONObject mapJson = new JSONObject();
                List<Pair<String, String>> mapList = archive.getMap();
                if (mapList != null) {
                    for (Pair<String, String> node : mapList) {
                        // Pairs with the same fixed name overwrite each other, so the last one
                        // wins.
                        mapJson.put(node.first, node.second);
                    }
                }
                archiveJson.put("map", mapJson);
                json.putOpt("resources_archive", archiveJson);
            }
            return json.toString();
        } catch (Throwable th) {
            return null;
        }
    }

    public static TemplateConfig fromJsonString(String configString) {
        // A null string or malformed JSON both give null instead of an exception.
        if (configString == null) return null;
        try {
            return fromJson(new JSONObject(configString));
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isValid() {
        // The resource list and the archive play no part in validity.
        if (TextUtils.isEmpty(getMain()) || TextUtils.isEmpty(getVersion()) || TextUtils.isEmpty(getName())) {
            return false;
        }
        return true;
    }

}
