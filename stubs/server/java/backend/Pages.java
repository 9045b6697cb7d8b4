// Part of the stand-in for the app's backend (BackendServer): the HTML pages the WebViews load.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The simple HTML pages of the backend stand-in that the app's WebViews load under
 * host/dw/index.php/: sy-info/id, joker, chat, music, movie, look-te, good/id and bad/id, and the
 * item pages the joker, music and movie lists link to (kind/n).
 */
final class Pages {
    private final Store store;
    private final String base;

    Pages(Store store, String host) {
        this.store = store;
        this.base = host + "/dw/index.php/";
    }

    /** The page at path (after dw/index.php/), or null when there is none. */
    String render(String path) {
        String[] parts = path.split("/", 2);
        String name = parts[0];
        String id = parts.length > 1 ? parts[1] : null;
        switch (name) {
            case "sy-info":
                return id == null ? null : news(id);
            case "chat":
                return id == null ? chat() : null;
            case "good":
            case "bad":
                return id == null ? null : rating(name, id);
            case "look-te":
                JsonElement text = store.page("look-te");
                return text == null ? null : html("用户协议", text.getAsString());
            case "joker":
            case "music":
            case "movie":
                return id == null ? list(name) : item(name, id);
            default:
                return null;
        }
    }

    private String news(String id) {
        JsonObject n = store.viewNews(id);
        if (n == null) return null;
        StringBuilder body = new StringBuilder()
                .append("<h2>").append(esc(Store.s(n, "title"))).append("</h2>")
                .append("<p class=\"meta\">").append(esc(Store.s(n, "author"))).append(" · ").append(esc(Store.s(n, "time")))
                .append(" · 阅读 <span id=\"read\">").append(esc(Store.s(n, "readnumber"))).append("</span></p>");
        if (!Store.s(n, "img").isEmpty()) body.append("<img src=\"").append(esc(Store.s(n, "img"))).append("\"/>");
        body.append("<p>").append(esc(Store.s(n, "content"))).append("</p>")
                .append("<h3>评论 (").append(esc(Store.s(n, "comment"))).append(")</h3><ul id=\"comments\">");
        for (JsonElement e : n.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            body.append("<li><b>").append(esc(Store.s(c, "username"))).append("</b> ").append(esc(Store.s(c, "title")))
                    .append(" <span class=\"meta\">").append(esc(Store.s(c, "time"))).append("</span></li>");
        }
        return html(Store.s(n, "title"), body.append("</ul>").toString());
    }

    private String chat() {
        StringBuilder body = new StringBuilder("<h2>畅所欲言</h2><ul id=\"talks\">");
        for (JsonObject t : store.talks()) {
            String id = Store.s(t, "newsid");
            body.append("<li><b>").append(esc(Store.s(t, "title"))).append("</b><p>").append(esc(Store.s(t, "content")))
                    .append("</p><p class=\"meta\">").append(esc(Store.s(t, "author"))).append(" · ").append(esc(Store.s(t, "time")))
                    .append("</p><a href=\"").append(base).append("good/").append(id).append("\">赞 ").append(Store.s(t, "good"))
                    .append("</a> <a href=\"").append(base).append("bad/").append(id).append("\">踩 ").append(Store.s(t, "bad"))
                    .append("</a></li>");
        }
        return html("畅所欲言", body.append("</ul>").toString());
    }

    /** Opened outside the app: shows the talk and its counts (the app rates through news/goodORbad). */
    private String rating(String kind, String id) {
        JsonObject t = store.talk(id);
        if (t == null) return null;
        return html(Store.s(t, "title"), "<h2>" + esc(Store.s(t, "title")) + "</h2><p>" + esc(Store.s(t, "content"))
                + "</p><p>赞 " + Store.s(t, "good") + " · 踩 " + Store.s(t, "bad") + "</p><p>请在商家帮中" + ("good".equals(kind) ? "点赞" : "踩")
                + "。</p><a href=\"" + base + "chat\">返回</a>");
    }

    private String list(String kind) {
        JsonElement items = store.page(kind);
        if (items == null) return null;
        JsonArray array = items.getAsJsonArray();
        StringBuilder body = new StringBuilder("<h2>").append(title(kind)).append("</h2><ul>");
        for (int i = 0; i < array.size(); i++) {
            JsonObject item = array.get(i).getAsJsonObject();
            body.append("<li><a href=\"").append(base).append(kind).append('/').append(i + 1).append("\">")
                    .append(esc(Store.s(item, "title"))).append("</a><p>").append(esc(Store.s(item, "text"))).append("</p></li>");
        }
        return html(title(kind), body.append("</ul>").toString());
    }

    private String item(String kind, String id) {
        JsonElement items = store.page(kind);
        int index;
        try {
            index = Integer.parseInt(id) - 1;
        } catch (NumberFormatException e) {
            return null;
        }
        if (items == null || index < 0 || index >= items.getAsJsonArray().size()) return null;
        JsonObject item = items.getAsJsonArray().get(index).getAsJsonObject();
        return html(Store.s(item, "title"), "<h2>" + esc(Store.s(item, "title")) + "</h2><p>" + esc(Store.s(item, "text")) + "</p>");
    }

    private static String title(String kind) {
        return "joker".equals(kind) ? "笑话" : "music".equals(kind) ? "音乐" : "电影";
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/>"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/><title>" + esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:12px}img{max-width:100%}.meta{color:#888;font-size:smaller}"
                + "li{margin-bottom:12px}</style></head><body>" + body + "</body></html>";
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
