// Part of the stand-in for the app's backend (BackendServer): its data and rules, in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * The data and rules of the backend stand-in, in memory, seeded from backend-seed.json on the
 * class path. {@link #handle} answers one NetService path for the decrypted request pairs; the
 * page methods feed {@link Pages}. Records are JsonObjects; the view methods pick exactly the
 * fields of the app's entity classes (models.entity). Every public method is synchronized.
 */
final class Store {
    static final String OK = "0000";
    static final String PARAM_ERR = "0011";
    static final String PHONE_EXIST = "0012";
    static final String USER_NO_EXIST = "0014";
    static final String PASSWORD_ERR = "0015";
    static final String EMPTY = "0016";
    static final String ERROR = "9999";

    /** A call costs this much phone fee (yuan). */
    static final BigDecimal CALL_FEE = new BigDecimal("0.10");
    /** An SMS code stays valid this long. */
    static final long CODE_LIFE_MS = 10 * 60 * 1000L;

    /** Paths whose payload is a list; their error answers carry an empty list. */
    private static final Set<String> LIST_PATHS = new HashSet<>(Arrays.asList(
            "userinfo/provincelist", "userinfo/citylist", "news/ActivityList", "news/banlist", "news/newslist",
            "userinfo/mobanlist", "userinfo/kehulist", "userinfo/friendlist", "userinfo/friendlist_time",
            "userinfo/emaillist", "userinfo/huafeilist"));

    /** One answer: returnNo, returnInfo and the payload (the entity's data value). */
    static final class Result {
        final String code;
        final String info;
        final JsonElement data;

        Result(String code, String info, JsonElement data) {
            this.code = code;
            this.info = info;
            this.data = data;
        }
    }

    /** Ends a request with a ResultCode code and its readable text. */
    private static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String info) {
            super(info, null, false, false);
            this.code = code;
        }
    }

    private final String host;
    private final Random random = new Random();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();
    /** Uploaded and generated images by file name, served under host/dw/upload/. */
    private final Map<String, byte[]> files = new HashMap<>();
    /** Pending SMS codes by phone: {code, type, sent millis}; the last sent codes by phone. */
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    /** Who has drawn which activity ("hid:userid") and rated which talk ("newsid:userid"). */
    private final Set<String> draws = new HashSet<>();
    private final Set<String> ratings = new HashSet<>();
    private JsonObject pages;

    Store(String host) {
        this.host = host;
        load();
    }

    // region seed

    /** (Re)loads the seed: every earlier change, upload and code is dropped. */
    synchronized void load() {
        tables.clear();
        ids.clear();
        files.clear();
        codes.clear();
        sentCodes.clear();
        draws.clear();
        ratings.clear();
        JsonObject seed = new Gson().fromJson(readSeed().replace("{host}", host), JsonObject.class);
        long now = System.currentTimeMillis();
        for (String table : Arrays.asList("users", "customers", "friends", "recents", "messages", "cards",
                "spends", "news", "comments", "activities", "banners", "templates", "districts")) {
            List<JsonObject> rows = table(table);
            for (JsonElement element : seed.getAsJsonArray(table)) {
                JsonObject row = element.getAsJsonObject();
                String id = row.has("id") ? s(row, "id") : String.valueOf(nextId(table));
                row.addProperty("id", id);
                ids.put(table, Math.max(ids.containsKey(table) ? ids.get(table) : 0, Integer.parseInt(id)));
                if (row.has("ago")) row.addProperty("t", now - row.get("ago").getAsLong() * 1000);
                if (table.equals("activities")) {
                    row.addProperty("startime", String.valueOf(now / 1000 + row.get("start").getAsLong()));
                    row.addProperty("endtime", String.valueOf(now / 1000 + row.get("end").getAsLong()));
                }
                if (table.equals("users")) row.addProperty("timeline", String.valueOf(row.get("t").getAsLong() / 1000));
                rows.add(row);
            }
        }
        for (JsonElement element : seed.getAsJsonArray("images")) {
            JsonObject image = element.getAsJsonObject();
            files.put(s(image, "name"), Images.placeholder(s(image, "color")));
        }
        files.put("template.jpg", Images.placeholder("#e0e0e0"));
        // The pay code: a QR picture the customer scans to pay this shop.
        files.put("photo.jpg", Images.qr(s(seed, "paycode"), 360, "jpg"));
        pages = seed.getAsJsonObject("pages");
    }

    private static String readSeed() {
        try (InputStream in = Store.class.getResourceAsStream("/backend-seed.json")) {
            if (in == null) throw new IllegalStateException("backend-seed.json is not on the class path");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new String(out.toByteArray(), "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // endregion

    // region requests

    /**
     * Answers one NetService path ("userinfo/userLogin", "news/ActivityGo", ...) for the request
     * pairs, or null when the path is none of them.
     */
    synchronized Result handle(String path, Map<String, String> p) {
        try {
            switch (path) {
                case "userinfo/createcode": return createCode(p);
                case "userinfo/userRegist": return register(p);
                case "userinfo/userLogin": return login(p);
                case "userinfo/userGetInfo": return ok("获取成功", userView(user(p)));
                case "userinfo/userInfoEdit": return editUser(p);
                case "userinfo/setHeadThumb": return thumb(p, "imgCode", "photo");
                case "userinfo/setBinessThumb": return thumb(p, "businessCode", "business");
                case "userinfo/my_code": return myCode(p);
                case "userinfo/sao_my_code": return bindShop(p);
                case "userinfo/provincelist": return ok("获取成功", districts("0"));
                case "userinfo/citylist": return cities(p);
                case "userinfo/feedback": return feedback(p);
                case "userinfo/huafeiadd": return recharge(p);
                case "userinfo/huafeibanding": return bindCard(p);
                case "userinfo/huafeilist": return spendList(p);
                case "userinfo/tel_call": return call(p);
                case "userinfo/friendlist_time": return recentList(p);
                case "userinfo/friend_add": return addFriend(p);
                case "userinfo/friendlist": return friendList(p);
                case "userinfo/friend_info": return ok("获取成功", contactView(friend(p)));
                case "userinfo/friend_edit": return editFriend(p);
                case "userinfo/friend_del": return deleteFriend(p);
                case "userinfo/kehulist": return customerList(p);
                case "userinfo/kehu_add": return addCustomer(p);
                case "userinfo/emailadd": return sendToCustomers(p);
                case "userinfo/emaillist": return messageList(p);
                case "userinfo/emailinfo": return messageInfo(p);
                case "userinfo/readorno": return unread(p);
                case "userinfo/mobanlist": return templateList(p);
                case "userinfo/mobaninfo": return ok("获取成功", templateView(template(p)));
                case "userinfo/mobanadd": return addTemplate(p);
                case "userinfo/mobanedit": return editTemplate(p);
                case "userinfo/mobandel": return deleteTemplate(p);
                case "news/ActivityList": return activityList(p);
                case "news/ActivityGo": return draw(p);
                case "news/banlist": return bannerList(p);
                case "news/newslist": return newsList(p);
                case "news/pinglunAdd": return addComment(p);
                case "news/newsAddll": return addTalk(p);
                case "news/goodORbad": return rate(p);
                default: return null;
            }
        } catch (Fail fail) {
            return error(path, fail.code, fail.getMessage());
        }
    }

    /** An error answer of path: its payload is the empty list or object of that path's entity. */
    static Result error(String path, String code, String info) {
        return new Result(code, info, LIST_PATHS.contains(path) ? new JsonArray() : new JsonObject());
    }

    // --- sign up and in

    private Result createCode(Map<String, String> p) {
        String tel = mobile(p, "tel");
        String type = arg(p, "type");
        JsonObject user = userByTel(tel);
        if ("0".equals(type)) {
            if (user != null) throw new Fail(PHONE_EXIST, "该手机号已注册，请直接登录");
        } else if ("1".equals(type)) {
            if (user == null) throw new Fail(USER_NO_EXIST, "该手机号未注册，请先注册");
        } else {
            throw new Fail(PARAM_ERR, "验证码类型错误");
        }
        int digits = 4 + random.nextInt(3);
        StringBuilder code = new StringBuilder().append(1 + random.nextInt(9));
        while (code.length() < digits) code.append(random.nextInt(10));
        codes.put(tel, new String[]{code.toString(), type, String.valueOf(System.currentTimeMillis())});
        sentCodes.put(tel, code.toString());
        // The SMS gateway's stand-in: the message goes to standard output.
        System.out.println(tel + " " + code);
        return ok("验证码已发送", new JsonObject());
    }

    /** Checks and uses up the last code sent to tel for this purpose ("0" register, "1" login). */
    private void useCode(String tel, String code, String type) {
        String[] sent = codes.get(tel);
        if (sent == null || !sent[1].equals(type)) throw new Fail(PARAM_ERR, "请先获取验证码");
        if (System.currentTimeMillis() - Long.parseLong(sent[2]) > CODE_LIFE_MS) {
            codes.remove(tel);
            throw new Fail(PARAM_ERR, "验证码已过期，请重新获取");
        }
        if (!sent[0].equals(code)) throw new Fail(PARAM_ERR, "验证码错误");
        codes.remove(tel);
    }

    private Result register(Map<String, String> p) {
        String tel = mobile(p, "tel");
        String code = required(p, "code", "请输入验证码");
        if (userByTel(tel) != null) throw new Fail(PHONE_EXIST, "该手机号已注册，请直接登录");
        useCode(tel, code, "0");
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(nextId("users")));
        user.addProperty("tel", tel);
        user.addProperty("username", "用户" + tel.substring(7));
        user.addProperty("audit", "0");
        user.addProperty("huafei", "0.00");
        user.addProperty("timeline", String.valueOf(System.currentTimeMillis() / 1000));
        user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        table("users").add(user);
        return ok("注册成功", userView(user));
    }

    private Result login(Map<String, String> p) {
        String tel = mobile(p, "tel");
        String code = required(p, "code", "请输入验证码");
        JsonObject user = userByTel(tel);
        if (user == null) throw new Fail(USER_NO_EXIST, "该手机号未注册，请先注册");
        useCode(tel, code, "1");
        user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return ok("登录成功", userView(user));
    }

    // --- my info and shop

    private Result editUser(Map<String, String> p) {
        JsonObject user = user(p);
        String btel = p.get("btel");
        if (btel != null && !btel.isEmpty() && !btel.matches("1\\d{10}")) throw new Fail(PARAM_ERR, "店主电话应为11位手机号");
        String bsfz = p.get("bsfz");
        if (bsfz != null && !bsfz.isEmpty() && !bsfz.matches("\\d{15}|\\d{17}[\\dXx]")) throw new Fail(PARAM_ERR, "身份证号格式不正确");
        String sex = p.get("sex");
        if (sex != null && !sex.isEmpty() && !sex.equals("男") && !sex.equals("女")) throw new Fail(PARAM_ERR, "性别只能是男或女");
        for (String key : Arrays.asList("username", "sex", "province", "city", "content", "businessname", "bsfz", "bname", "btel", "baddr")) {
            String value = p.get(key);
            if (value == null) continue;
            if (value.length() > 60) throw new Fail(PARAM_ERR, "填写的内容太长");
            user.addProperty(key, value);
        }
        return ok("修改成功", userView(user));
    }

    /** setHeadThumb / setBinessThumb: stores the uploaded picture as the user's field. */
    private Result thumb(Map<String, String> p, String key, String field) {
        JsonObject user = user(p);
        String url = upload(required(p, key, "请选择图片"));
        user.addProperty(field, url);
        JsonObject data = new JsonObject();
        data.addProperty("url", url);
        return ok("上传成功", data);
    }

    private Result myCode(Map<String, String> p) {
        JsonObject user = user(p);
        String name = "qr_" + s(user, "id") + ".png";
        if (!files.containsKey(name)) files.put(name, Images.qr(s(user, "id"), 400, "png"));
        JsonObject data = new JsonObject();
        data.addProperty("img", fileUrl(name));
        return ok("获取成功", data);
    }

    /** sao_my_code: the user scanned a shop's code (its user id) and becomes its customer. */
    private Result bindShop(Map<String, String> p) {
        JsonObject user = user(p);
        String uid = required(p, "uid", "二维码无效");
        JsonObject shop = find("users", "id", uid);
        if (shop == null) throw new Fail(USER_NO_EXIST, "店铺不存在");
        if (shop == user) throw new Fail(PARAM_ERR, "不能绑定自己的店铺");
        if (!"1".equals(s(shop, "audit"))) throw new Fail(ERROR, "该店铺尚未通过审核");
        user.addProperty("uid", uid);
        if (customer(uid, s(user, "tel")) == null) newCustomer(uid, s(user, "tel"), s(user, "username"));
        return ok("绑定成功", userView(user));
    }

    private Result cities(Map<String, String> p) {
        String pid = required(p, "pid", "请选择省份");
        JsonObject province = find("districts", "id", pid);
        if (province == null || !"0".equals(s(province, "parentid"))) throw new Fail(PARAM_ERR, "省份不存在");
        return ok("获取成功", districts(pid));
    }

    private JsonArray districts(String parent) {
        JsonArray list = new JsonArray();
        for (JsonObject d : table("districts")) {
            if (parent.equals(s(d, "parentid"))) list.add(pick(d, "id", "name", "parentid", "suffix"));
        }
        return list;
    }

    private Result feedback(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject row = new JsonObject();
        row.addProperty("id", String.valueOf(nextId("feedbacks")));
        row.addProperty("owner", s(user, "id"));
        row.addProperty("title", required(p, "title", "请输入反馈内容"));
        row.addProperty("t", System.currentTimeMillis());
        table("feedbacks").add(row);
        return ok("感谢您的反馈", new JsonObject());
    }

    // --- phone fee and calls

    private JsonObject card(Map<String, String> p) {
        String title = required(p, "title", "请输入卡号");
        String pwd = required(p, "pwd", "请输入卡密");
        JsonObject card = find("cards", "title", title);
        if (card == null || !pwd.equals(s(card, "pwd"))) throw new Fail(PASSWORD_ERR, "卡号或卡密错误");
        return card;
    }

    private Result recharge(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject card = card(p);
        if (!s(card, "used").isEmpty()) throw new Fail(ERROR, "该充值卡已使用");
        String bound = s(card, "bound");
        if (!bound.isEmpty() && !bound.equals(s(user, "id"))) throw new Fail(ERROR, "该充值卡已绑定其他用户");
        BigDecimal money = new BigDecimal(s(card, "money"));
        card.addProperty("used", s(user, "id"));
        user.addProperty("huafei", fee(user).add(money).setScale(2).toPlainString());
        spend(user, "+" + money.setScale(2).toPlainString());
        JsonObject data = new JsonObject();
        data.addProperty("huafei", s(user, "huafei"));
        return ok("充值成功，到账" + money.setScale(2).toPlainString() + "元", data);
    }

    /** huafeibanding: reserves a card for this user, so nobody else can recharge with it. */
    private Result bindCard(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject card = card(p);
        if (!s(card, "used").isEmpty()) throw new Fail(ERROR, "该充值卡已使用");
        String bound = s(card, "bound");
        if (bound.equals(s(user, "id"))) throw new Fail(PHONE_EXIST, "该充值卡已绑定");
        if (!bound.isEmpty()) throw new Fail(ERROR, "该充值卡已绑定其他用户");
        card.addProperty("bound", s(user, "id"));
        return ok("绑定成功", pick(card, "title", "money"));
    }

    private Result spendList(Map<String, String> p) {
        JsonObject user = user(p);
        JsonArray list = new JsonArray();
        for (JsonObject row : page(newestFirst(owned("spends", user)), p)) {
            JsonObject view = new JsonObject();
            view.addProperty("time", time(row));
            view.addProperty("money", s(row, "money"));
            view.addProperty("timeline", String.valueOf(row.get("t").getAsLong() / 1000));
            list.add(view);
        }
        return ok("获取成功", list);
    }

    private Result call(Map<String, String> p) {
        JsonObject user = user(p);
        String tel = normalize(required(p, "tel", "请输入号码"));
        if (!tel.matches("\\d{3,20}")) throw new Fail(PARAM_ERR, "请输入正确的号码");
        BigDecimal balance = fee(user);
        if (balance.signum() <= 0) throw new Fail(ERROR, "话费余额不足，请先充值");
        BigDecimal cost = CALL_FEE.min(balance);
        user.addProperty("huafei", balance.subtract(cost).setScale(2).toPlainString());
        spend(user, "-" + cost.setScale(2).toPlainString());
        // The recent list keeps one row per number, the latest call on top.
        for (Iterator<JsonObject> it = table("recents").iterator(); it.hasNext(); ) {
            JsonObject row = it.next();
            if (s(row, "owner").equals(s(user, "id")) && s(row, "tel").equals(tel)) it.remove();
        }
        JsonObject recent = new JsonObject();
        recent.addProperty("id", String.valueOf(nextId("recents")));
        recent.addProperty("owner", s(user, "id"));
        recent.addProperty("tel", tel);
        recent.addProperty("t", System.currentTimeMillis());
        table("recents").add(recent);
        JsonObject data = new JsonObject();
        data.addProperty("tel", tel);
        data.addProperty("huafei", s(user, "huafei"));
        return ok("呼叫成功，请注意接听来电", data);
    }

    private Result recentList(Map<String, String> p) {
        JsonObject user = user(p);
        JsonArray list = new JsonArray();
        for (JsonObject row : page(newestFirst(owned("recents", user)), p)) {
            JsonObject view = new JsonObject();
            view.addProperty("id", s(row, "id"));
            view.addProperty("name", nameOf(user, s(row, "tel")));
            view.addProperty("tel", s(row, "tel"));
            view.addProperty("time", String.valueOf(row.get("t").getAsLong()));
            list.add(view);
        }
        return ok("获取成功", list);
    }

    // --- friends (server contacts) and customers

    private JsonObject friend(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject friend = find("friends", "id", arg(p, "fid"));
        if (friend == null || !s(friend, "owner").equals(s(user, "id"))) throw new Fail(PARAM_ERR, "好友不存在");
        return friend;
    }

    private JsonObject friendByTel(JsonObject user, String tel) {
        for (JsonObject f : owned("friends", user)) if (s(f, "tel").equals(tel)) return f;
        return null;
    }

    private Result addFriend(Map<String, String> p) {
        JsonObject user = user(p);
        String tel = mobile(p, "tel");
        if (tel.equals(s(user, "tel"))) throw new Fail(PARAM_ERR, "不能添加自己为好友");
        if (friendByTel(user, tel) != null) throw new Fail(PHONE_EXIST, "该好友已存在");
        String name = arg(p, "username").trim();
        JsonObject friend = new JsonObject();
        friend.addProperty("id", String.valueOf(nextId("friends")));
        friend.addProperty("owner", s(user, "id"));
        friend.addProperty("username", name.isEmpty() ? tel : name);
        friend.addProperty("tel", tel);
        table("friends").add(friend);
        return ok("添加成功", contactView(friend));
    }

    private Result friendList(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject f : page(owned("friends", user(p)), p)) list.add(contactView(f));
        return ok("获取成功", list);
    }

    private Result editFriend(Map<String, String> p) {
        JsonObject friend = friend(p);
        String name = required(p, "username", "请输入姓名");
        String tel = mobile(p, "tel");
        JsonObject same = friendByTel(find("users", "id", s(friend, "owner")), tel);
        if (same != null && same != friend) throw new Fail(PHONE_EXIST, "该号码已是您的好友");
        friend.addProperty("username", name);
        friend.addProperty("tel", tel);
        return ok("修改成功", contactView(friend));
    }

    private Result deleteFriend(Map<String, String> p) {
        table("friends").remove(friend(p));
        return ok("删除成功", new JsonObject());
    }

    private JsonObject customer(String owner, String tel) {
        for (JsonObject c : table("customers")) if (s(c, "owner").equals(owner) && s(c, "tel").equals(tel)) return c;
        return null;
    }

    private JsonObject newCustomer(String owner, String tel, String name) {
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(nextId("customers")));
        c.addProperty("owner", owner);
        c.addProperty("username", name);
        c.addProperty("tel", tel);
        c.addProperty("t", System.currentTimeMillis());
        table("customers").add(c);
        return c;
    }

    private Result customerList(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject c : page(newestFirst(owned("customers", user(p))), p)) list.add(customerView(c));
        return ok("获取成功", list);
    }

    private Result addCustomer(Map<String, String> p) {
        JsonObject user = user(p);
        String tel = mobile(p, "tel");
        if (tel.equals(s(user, "tel"))) throw new Fail(PARAM_ERR, "不能添加自己为客户");
        if (customer(s(user, "id"), tel) != null) throw new Fail(PHONE_EXIST, "该客户已存在");
        JsonObject registered = userByTel(tel);
        return ok("添加成功", customerView(newCustomer(s(user, "id"), tel, registered == null ? tel : s(registered, "username"))));
    }

    // --- messages

    private JsonObject newMessage(String to, String from, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(nextId("messages")));
        m.addProperty("to", to);
        m.addProperty("from", from);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("read", "0");
        m.addProperty("t", System.currentTimeMillis());
        table("messages").add(m);
        return m;
    }

    /** emailadd: a group message, one copy to each of the user's customers (by phone number). */
    private Result sendToCustomers(Map<String, String> p) {
        JsonObject user = user(p);
        String title = required(p, "title", "请输入标题");
        String content = required(p, "content", "请输入内容");
        List<JsonObject> customers = owned("customers", user);
        if (customers.isEmpty()) throw new Fail(ERROR, "您还没有客户，无法群发");
        for (JsonObject c : customers) newMessage(s(c, "tel"), s(user, "id"), title, content);
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(customers.size()));
        return ok("发送成功，已发送给" + customers.size() + "位客户", data);
    }

    private List<JsonObject> inbox(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : table("messages")) if (s(m, "to").equals(s(user, "tel"))) list.add(m);
        return newestFirst(list);
    }

    private Result messageList(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject m : page(inbox(user(p)), p)) {
            JsonObject view = pick(m, "title", "content", "read");
            view.addProperty("eid", s(m, "id"));
            view.addProperty("time", time(m));
            list.add(view);
        }
        return ok("获取成功", list);
    }

    private Result messageInfo(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject m = find("messages", "id", arg(p, "eid"));
        if (m == null || !s(m, "to").equals(s(user, "tel"))) throw new Fail(PARAM_ERR, "消息不存在");
        m.addProperty("read", "1");
        JsonObject sender = find("users", "id", s(m, "from"));
        JsonObject view = pick(m, "title", "content");
        view.addProperty("eid", s(m, "id"));
        view.addProperty("username", sender == null ? "系统消息" : s(sender, "username"));
        view.addProperty("photo", sender == null ? "" : s(sender, "photo"));
        view.addProperty("time", time(m));
        return ok("获取成功", view);
    }

    private Result unread(Map<String, String> p) {
        int count = 0;
        for (JsonObject m : inbox(user(p))) if ("0".equals(s(m, "read"))) count++;
        JsonObject data = new JsonObject();
        data.addProperty("num", String.valueOf(count));
        return ok("获取成功", data);
    }

    // --- shop templates

    private JsonObject template(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject t = find("templates", "id", arg(p, "mid"));
        if (t == null || !s(t, "owner").equals(s(user, "id"))) throw new Fail(PARAM_ERR, "模板不存在");
        return t;
    }

    private Result templateList(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject t : owned("templates", user(p))) list.add(templateView(t));
        return list.size() == 0 ? new Result(EMPTY, "暂无模板", list) : ok("获取成功", list);
    }

    private Result addTemplate(Map<String, String> p) {
        JsonObject user = user(p);
        if (!"1".equals(s(user, "audit"))) throw new Fail(ERROR, "店铺尚未通过审核，不能添加模板");
        String type = arg(p, "type");
        if (!type.matches("[1-7]")) throw new Fail(PARAM_ERR, "模板类型错误");
        JsonObject t = new JsonObject();
        t.addProperty("id", String.valueOf(nextId("templates")));
        t.addProperty("owner", s(user, "id"));
        t.addProperty("type", type);
        if (type.compareTo("5") < 0) {
            t.addProperty("photo", fileUrl("template.jpg"));
            if (!type.equals("1")) {
                t.addProperty("title", s(user, "businessname").isEmpty() ? "店铺介绍" : s(user, "businessname"));
                t.addProperty("name", s(user, "bname").isEmpty() ? s(user, "username") : s(user, "bname"));
                t.addProperty("tel", s(user, "btel").isEmpty() ? s(user, "tel") : s(user, "btel"));
                t.addProperty("content", "请编辑介绍内容");
            }
        } else {
            t.addProperty("title1", "活动标题");
            if (type.compareTo("7") < 0) t.addProperty("title2", "活动时间");
            if (type.equals("5")) t.addProperty("title3", "活动说明");
            t.addProperty("title4", "查看详情");
        }
        table("templates").add(t);
        return ok("添加成功", templateView(t));
    }

    /** mobanedit: every non-empty field replaces the stored one; a photo may be an upload. */
    private Result editTemplate(Map<String, String> p) {
        JsonObject t = template(p);
        for (String key : Arrays.asList("photo", "title", "name", "tel", "content", "url", "title1", "title2", "title3", "title4")) {
            String value = p.get(key);
            if (value == null || value.isEmpty()) continue;
            if (key.equals("photo") && !value.contains("://")) value = upload(value);
            t.addProperty(key, value);
        }
        return ok("修改成功", templateView(t));
    }

    private Result deleteTemplate(Map<String, String> p) {
        table("templates").remove(template(p));
        return ok("删除成功", new JsonObject());
    }

    // --- activities, banners, news and talks

    private Result activityList(Map<String, String> p) {
        JsonObject user = user(p);
        JsonArray list = new JsonArray();
        for (JsonObject a : page(table("activities"), p)) {
            JsonObject view = pick(a, "title", "photo", "startime", "endtime");
            view.addProperty("hid", s(a, "id"));
            view.addProperty("chou", String.valueOf(draws.contains(s(a, "id") + ":" + s(user, "id"))));
            list.add(view);
        }
        return ok("获取成功", list);
    }

    /** ActivityGo: one draw per user and activity while it runs; a win takes a prize from stock. */
    private Result draw(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject a = find("activities", "id", arg(p, "hid"));
        if (a == null) throw new Fail(PARAM_ERR, "活动不存在");
        long now = System.currentTimeMillis() / 1000;
        if (now < Long.parseLong(s(a, "startime"))) throw new Fail(ERROR, "活动尚未开始");
        if (now > Long.parseLong(s(a, "endtime"))) throw new Fail(ERROR, "活动已结束");
        String key = s(a, "id") + ":" + s(user, "id");
        if (draws.contains(key)) throw new Fail(ERROR, "您已经抽过了");
        draws.add(key);
        int stock = a.get("stock").getAsInt();
        boolean win = stock > 0 && random.nextDouble() < a.get("rate").getAsDouble();
        JsonObject data = new JsonObject();
        data.addProperty("hid", s(a, "id"));
        data.addProperty("chou", "true");
        data.addProperty("win", win ? "1" : "0");
        if (!win) return ok("没关系，明天再来把", data);
        a.addProperty("stock", stock - 1);
        newMessage(s(user, "tel"), "0", "中奖通知",
                "恭喜您在「" + s(a, "title") + "」活动中抽中" + s(a, "prize") + "，请凭此消息到店领取。");
        return ok("恭喜您，中奖了", data);
    }

    private Result bannerList(Map<String, String> p) {
        String cid = required(p, "cid", "缺少广告位");
        JsonArray list = new JsonArray();
        for (JsonObject b : table("banners")) if (s(b, "cid").equals(cid)) list.add(pick(b, "id", "img", "url", "title"));
        return ok("获取成功", list);
    }

    private Result newsList(Map<String, String> p) {
        String cid = required(p, "cid", "缺少栏目");
        JsonArray list = new JsonArray();
        for (JsonObject n : page(newestFirst(newsOf(cid)), p)) list.add(newsView(n));
        return ok("获取成功", list);
    }

    private JsonObject news(Map<String, String> p) {
        JsonObject n = find("news", "id", arg(p, "newsid"));
        if (n == null) throw new Fail(PARAM_ERR, "资讯不存在");
        return n;
    }

    private Result addComment(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject n = news(p);
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(nextId("comments")));
        c.addProperty("newsid", s(n, "id"));
        c.addProperty("userid", s(user, "id"));
        c.addProperty("title", required(p, "title", "请输入评论内容"));
        c.addProperty("t", System.currentTimeMillis());
        table("comments").add(c);
        return ok("评论成功", new JsonObject());
    }

    /** newsAddll: a talk of the 打发时间 chat page (news column 3). */
    private Result addTalk(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject n = new JsonObject();
        n.addProperty("id", String.valueOf(nextId("news")));
        n.addProperty("cid", "3");
        n.addProperty("title", required(p, "title", "请输入标题"));
        n.addProperty("content", required(p, "content", "请输入内容"));
        n.addProperty("author", s(user, "username"));
        n.addProperty("userid", s(user, "id"));
        n.addProperty("readnumber", "0");
        n.addProperty("good", 0);
        n.addProperty("bad", 0);
        n.addProperty("t", System.currentTimeMillis());
        table("news").add(n);
        JsonObject data = new JsonObject();
        data.addProperty("newsid", s(n, "id"));
        return ok("发表成功", data);
    }

    /** goodORbad: type "0" good, "1" bad; one rating per user and item. */
    private Result rate(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject n = news(p);
        String type = arg(p, "type");
        if (!type.equals("0") && !type.equals("1")) throw new Fail(PARAM_ERR, "评价类型错误");
        if (!ratings.add(s(n, "id") + ":" + s(user, "id"))) throw new Fail(ERROR, "您已经评价过了");
        String field = type.equals("0") ? "good" : "bad";
        n.addProperty(field, count(n, field) + 1);
        JsonObject data = new JsonObject();
        data.addProperty("good", String.valueOf(count(n, "good")));
        data.addProperty("bad", String.valueOf(count(n, "bad")));
        return ok(type.equals("0") ? "点赞成功" : "已踩", data);
    }

    // endregion

    // region pages and files

    /** A news item for its page (sy-info/id), counting the view; null when there is none. */
    synchronized JsonObject viewNews(String id) {
        JsonObject n = find("news", "id", id);
        if (n == null) return null;
        n.addProperty("readnumber", String.valueOf(Integer.parseInt(s(n, "readnumber").isEmpty() ? "0" : s(n, "readnumber")) + 1));
        JsonObject view = newsView(n);
        JsonArray comments = new JsonArray();
        for (JsonObject c : table("comments")) {
            if (!s(c, "newsid").equals(id)) continue;
            JsonObject author = find("users", "id", s(c, "userid"));
            JsonObject cv = pick(c, "title");
            cv.addProperty("username", author == null ? "" : s(author, "username"));
            cv.addProperty("time", time(c));
            comments.add(cv);
        }
        view.add("comments", comments);
        return view;
    }

    /** The talks of the chat page, newest first, with their good and bad counts. */
    synchronized List<JsonObject> talks() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : newestFirst(newsOf("3"))) list.add(talkView(n));
        return list;
    }

    synchronized JsonObject talk(String id) {
        JsonObject n = find("news", "id", id);
        return n == null || !"3".equals(s(n, "cid")) ? null : talkView(n);
    }

    /** The items of a seeded page (joker, music, movie), or its text (look-te). */
    synchronized JsonElement page(String name) {
        return pages.get(name);
    }

    synchronized byte[] file(String name) {
        return files.get(name);
    }

    synchronized String lastCode(String tel) {
        return sentCodes.get(tel);
    }

    String fileUrl(String name) {
        return host + "/dw/upload/" + name;
    }

    // endregion

    // region views: exactly the entity fields

    private JsonObject userView(JsonObject u) {
        return pick(u, "id", "username", "email", "cid", "ccid", "timeline", "tel", "terminalNo", "token", "sex", "addr",
                "content", "audit", "photo", "business", "businessname", "bsfz", "bname", "btel", "baddr", "province",
                "city", "ptitle", "ctitle", "AZ", "uid", "huafei");
    }

    private static JsonObject contactView(JsonObject f) {
        return pick(f, "id", "username", "tel");
    }

    private JsonObject customerView(JsonObject c) {
        JsonObject view = pick(c, "id", "username", "tel");
        view.addProperty("time", time(c));
        return view;
    }

    private static JsonObject templateView(JsonObject t) {
        JsonObject view = pick(t, "type", "photo", "title", "name", "tel", "content", "url", "title1", "title2", "title3", "title4");
        view.addProperty("mid", s(t, "id"));
        return view;
    }

    private JsonObject newsView(JsonObject n) {
        JsonObject view = pick(n, "title", "content", "author", "img", "readnumber");
        view.addProperty("newsid", s(n, "id"));
        view.addProperty("time", time(n));
        int comments = 0;
        for (JsonObject c : table("comments")) if (s(c, "newsid").equals(s(n, "id"))) comments++;
        view.addProperty("comment", String.valueOf(comments));
        return view;
    }

    private JsonObject talkView(JsonObject n) {
        JsonObject view = pick(n, "title", "content", "author");
        view.addProperty("newsid", s(n, "id"));
        view.addProperty("time", time(n));
        view.addProperty("good", String.valueOf(count(n, "good")));
        view.addProperty("bad", String.valueOf(count(n, "bad")));
        return view;
    }

    // endregion

    // region helpers

    private static Result ok(String info, JsonElement data) {
        return new Result(OK, info, data);
    }

    private List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) tables.put(name, rows = new ArrayList<>());
        return rows;
    }

    private int nextId(String table) {
        int id = (ids.containsKey(table) ? ids.get(table) : 0) + 1;
        ids.put(table, id);
        return id;
    }

    private JsonObject find(String table, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject row : table(table)) if (value.equals(s(row, key))) return row;
        return null;
    }

    private List<JsonObject> owned(String table, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : table(table)) if (s(row, "owner").equals(s(user, "id"))) list.add(row);
        return list;
    }

    private List<JsonObject> newsOf(String cid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : table("news")) if (s(n, "cid").equals(cid)) list.add(n);
        return list;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> list = new ArrayList<>(rows);
        Collections.sort(list, (a, b) -> Long.compare(b.get("t").getAsLong(), a.get("t").getAsLong()));
        return list;
    }

    /** One page of rows by the request's page (from 1) and pagecont; past the end it is empty. */
    private static List<JsonObject> page(List<JsonObject> rows, Map<String, String> p) {
        int page = number(p.get("page"), 1);
        int size = number(p.get("pagecont"), 10);
        int from = (int) Math.min(rows.size(), (long) (page - 1) * size);
        return rows.subList(from, (int) Math.min(rows.size(), (long) from + size));
    }

    private static int number(String text, int fallback) {
        if (text == null || text.isEmpty()) return fallback;
        try {
            int n = Integer.parseInt(text.trim());
            if (n >= 1) return n;
        } catch (NumberFormatException ignored) {
        }
        throw new Fail(PARAM_ERR, "分页参数错误");
    }

    /** The user named by userid, or USER_NO_EXIST. */
    private JsonObject user(Map<String, String> p) {
        JsonObject user = find("users", "id", arg(p, "userid"));
        if (user == null) throw new Fail(USER_NO_EXIST, "用户不存在，请重新登录");
        return user;
    }

    private JsonObject userByTel(String tel) {
        return find("users", "tel", tel);
    }

    private String nameOf(JsonObject user, String tel) {
        JsonObject friend = friendByTel(user, tel);
        if (friend != null) return s(friend, "username");
        JsonObject other = userByTel(tel);
        return other != null ? s(other, "username") : tel;
    }

    private static String arg(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value;
    }

    private static String required(Map<String, String> p, String key, String message) {
        String value = arg(p, key).trim();
        if (value.isEmpty()) throw new Fail(PARAM_ERR, message);
        return value;
    }

    /** An 11-digit mobile number ("+86", spaces and dashes dropped), or PARAM_ERR. */
    private static String mobile(Map<String, String> p, String key) {
        String tel = normalize(required(p, key, "请输入手机号码"));
        if (!tel.matches("1\\d{10}")) throw new Fail(PARAM_ERR, "请输入正确的11位手机号");
        return tel;
    }

    private static String normalize(String tel) {
        tel = tel.replaceAll("[\\s-]", "");
        return tel.startsWith("+86") ? tel.substring(3) : tel;
    }

    private static BigDecimal fee(JsonObject user) {
        String huafei = s(user, "huafei");
        return huafei.isEmpty() ? BigDecimal.ZERO.setScale(2) : new BigDecimal(huafei);
    }

    private void spend(JsonObject user, String money) {
        JsonObject row = new JsonObject();
        row.addProperty("id", String.valueOf(nextId("spends")));
        row.addProperty("owner", s(user, "id"));
        row.addProperty("money", money);
        row.addProperty("t", System.currentTimeMillis());
        table("spends").add(row);
    }

    /** Stores an uploaded picture (Base64, optionally a data: URI) and returns its URL. */
    private String upload(String text) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(text.startsWith("data:") ? text.substring(text.indexOf(',') + 1) : text);
        } catch (IllegalArgumentException e) {
            throw new Fail(PARAM_ERR, "图片数据无效");
        }
        String type = Images.type(bytes);
        if (type == null) throw new Fail(PARAM_ERR, "图片格式不正确");
        String name = "u" + nextId("uploads") + "_" + Long.toString(System.currentTimeMillis(), 36) + "." + type;
        files.put(name, bytes);
        return fileUrl(name);
    }

    private String time(JsonObject row) {
        return dateFormat.format(new Date(row.get("t").getAsLong()));
    }

    private static int count(JsonObject row, String key) {
        return row.has(key) ? row.get(key).getAsInt() : 0;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject view = new JsonObject();
        for (String key : keys) view.addProperty(key, s(o, key));
        return view;
    }

    // endregion
}
