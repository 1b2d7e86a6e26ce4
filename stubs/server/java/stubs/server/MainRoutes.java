// Stand-in for the app's server (not the real service): the paths of the app's main services
// (account, devices, guard, notices, WeChat, remote installs, contacts, members, apps, usage, wishes,
// alarms), answered from the state kept here and the child side's records of child-data.json.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.server.StandInServer.childId;
import static stubs.server.StandInServer.getLong;
import static stubs.server.StandInServer.getString;
import static stubs.server.StandInServer.request;

public final class MainRoutes {
    /** The code a wrong or expired SMS code is refused with. */
    public static final int CODE_BAD_CAPTCHA = 200203;
    /** The code of an unknown token: the app logs out. */
    public static final int CODE_NOT_LOGGED_IN = 8;
    /** The code a guest's change to the demo family is refused with. */
    public static final int CODE_GUEST = 200405;
    /** The paths a guest may ask (reads: the last part of the path starts so). */
    private static final java.util.regex.Pattern GUEST_READS =
            java.util.regex.Pattern.compile("/(get|query|fetch|load|list|detail|wishList|wishDetail|syncTimeManage)[^/]*$");

    private final StandInServer server;
    /** phone -> the last SMS code sent to it */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** phone -> account {uid, phone, token, nickname} */
    private final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    /** childId -> the bound device (ApplyBindResult fields, plus parents [uid] and admin uid) */
    private final Map<Long, JsonObject> devices = new ConcurrentHashMap<>();
    /** childId + "/" + name -> the value the app last wrote */
    private final Map<String, JsonElement> settings = new ConcurrentHashMap<>();
    private final Random random = new Random();

    private MainRoutes(StandInServer server) {
        this.server = server;
    }

    public static void register(StandInServer server) {
        server.state("main", () -> new MainRoutes(server)).registerAll();
    }

    /** The last SMS code the stand-in "sent" to a phone (it prints it instead of sending). */
    public static String smsCode(StandInServer server, String phone) {
        return server.<MainRoutes>state("main", () -> null).smsCodes.get(phone);
    }

    /**
     * The child's time settings as last written; until a parent writes them, their defaults: time
     * control off, each category's daily time a whole day (the app's "no limit").
     */
    private JsonObject timeManage(long childId) {
        return settings.computeIfAbsent(childId + "/timeManage", k -> StandInServer.GSON.fromJson("{\"childId\":" + childId
                + ",\"status\":0,\"schoolScreenTime\":1440,\"schoolPastime\":1440,\"schoolTencentTime\":1440,"
                + "\"holidayScreenTime\":1440,\"holidayPastime\":1440,\"holidayTencentTime\":1440}", JsonObject.class)).getAsJsonObject();
    }

    private void registerAll() {
        registerAccount();
        registerDevices();
        registerGuard();
        registerNotices();
        registerWechat();
        registerAppStore();
        registerContacts();
        registerMembers();
        registerApps();
        registerUsage();
        registerWishes();
        registerAlarms();
        registerOta();
        registerBlackUrls();
        registerSmsCmd();
        registerAppLock();
        server.onChildPosted(this::childPosted);
    }

    // ---- account ----

    private void registerAccount() {
        server.route("user/sendVerifyCode", body -> {
            String phone = getString(request(body), "phone");
            String code = String.format("%06d", random.nextInt(1_000_000));
            smsCodes.put(phone, code);
            System.out.println("[stand-in server] SMS code for " + phone + ": " + code);
            return null;
        });
        server.route("user/login", body -> {
            checkCaptcha(request(body));
            JsonObject acc = accounts.computeIfAbsent(getString(request(body), "phone"), this::newAccount);
            acc.addProperty("token", UUID.randomUUID().toString());
            JsonObject r = new JsonObject();
            r.add("uid", acc.get("uid"));
            r.add("token", acc.get("token"));
            return r;
        });
        server.route("user/bindPhone", body -> {
            checkCaptcha(request(body));
            JsonObject acc = account(body);
            accounts.remove(getString(acc, "phone"));
            acc.addProperty("phone", getString(request(body), "phone"));
            accounts.put(getString(acc, "phone"), acc);
            return null;
        });
        server.route("user/loginOff", body -> {
            checkCaptcha(request(body));
            accounts.remove(getString(account(body), "phone"));
            return null;
        });
        server.route("user/unbind", body -> {
            account(body).addProperty("wechat", 0);
            return null;
        });
        server.route("user/queryOpenId", body -> obj("isBind", getLong(account(body), "wechat", 0)));
        // one-key login needs the carrier's SDK, which is a stand-in that never gives a token
        server.route("user/quickLogin", body -> {
            throw new StandInServer.Fail(200210, "一键登录不可用，请使用验证码登录");
        });
        server.route("user/updateDevice", body -> null);
    }

    private void checkCaptcha(JsonObject req) {
        String code = smsCodes.get(getString(req, "phone"));
        if (code == null || !code.equals(getString(req, "captcha"))) {
            throw new StandInServer.Fail(CODE_BAD_CAPTCHA, "验证码错误");
        }
        smsCodes.remove(getString(req, "phone"));
    }

    private JsonObject newAccount(String phone) {
        JsonObject acc = new JsonObject();
        acc.addProperty("uid", 20000 + accounts.size() + 1);
        acc.addProperty("phone", phone);
        return acc;
    }

    /** The account of the envelope's uid and token; an unknown one is answered with code 8. */
    private JsonObject account(JsonObject body) {
        long uid = getLong(body, "uid", 0);
        String token = getString(body, "token");
        for (JsonObject acc : accounts.values()) {
            if (getLong(acc, "uid", -1) == uid && token != null && token.equals(getString(acc, "token"))) {
                return acc;
            }
        }
        throw new StandInServer.Fail(CODE_NOT_LOGGED_IN, "登录已失效，请重新登录");
    }

    // ---- devices ----

    private void registerDevices() {
        // the demo family a guest is shown (the devices marked "demo"): nobody's, read only
        JsonElement templates = server.childValue("devices");
        for (JsonElement t : templates == null ? new JsonArray() : templates.getAsJsonArray()) {
            if (getLong(t.getAsJsonObject(), "demo", 0) == 1) {
                JsonObject d = t.getAsJsonObject().deepCopy();
                d.add("parents", new JsonArray());
                d.addProperty("startTime", System.currentTimeMillis());
                devices.put(getLong(d, "childId", 0), d);
            }
        }
        server.check((path, body) -> {
            if (guest(body) && demo(childId(body)) && !path.startsWith("user/") && !GUEST_READS.matcher(path).find()) {
                throw new StandInServer.Fail(CODE_GUEST, "体验模式下不能修改");
            }
        });
        server.route("device/applyBind", body -> bind(body, "landingPageUrl"));
        server.route("device/applyBindNum", body -> bind(body, "bindNo"));
        server.route("device/getBindDeviceList", body -> {
            JsonArray list = new JsonArray();
            if (guest(body)) {
                for (JsonObject d : devices.values()) {
                    if (getLong(d, "demo", 0) == 1) {
                        list.add(bindResult(d, 2));
                    }
                }
                return list;
            }
            long uid = getLong(account(body), "uid", 0);
            for (JsonObject d : devices.values()) {
                if (d.getAsJsonArray("parents").contains(new JsonPrimitive(uid))) {
                    list.add(bindResult(d, 2));
                }
            }
            return list;
        });
        server.route("device/unbind", body -> {
            JsonObject d = device(body);
            d.getAsJsonArray("parents").remove(account(body).get("uid"));
            return null;
        });
        server.route("device/updateChildInfo", body -> {
            JsonObject d = device(body);
            for (Map.Entry<String, JsonElement> e : request(body).entrySet()) {
                if (!e.getValue().isJsonNull()) {
                    d.add(e.getKey(), e.getValue());
                }
            }
            return null;
        });
        server.route("device/uploadImage", body -> {
            JsonObject r = new JsonObject();
            String name = getString(body, "file");
            r.addProperty("url", server.baseUrl() + "files/" + name);
            r.addProperty("objectName", name);
            return r;
        });
        server.route("device/uploadRegistrationId", body -> null);
        // the app agrees through authorizeBindWithCleanApp and refuses through authorizeBind (DeviceRepository.authorizeBind)
        server.route("device/authorizeBind", body -> authorizeBind(body, false));
        server.route("device/authorizeBindWithCleanApp", body -> authorizeBind(body, true));
        server.route("device/queryChildDeviceExt", body -> obj("ext", StandInServer.GSON.toJson(template(childId(body), "ext"))));
        server.route("device/queryDeviceData", body -> {
            JsonArray posted = records("deviceData", childId(body));
            JsonObject r = (posted.size() > 0 ? posted.get(posted.size() - 1).getAsJsonObject() : template(childId(body), "deviceData")).deepCopy();
            r.addProperty("childId", childId(body));
            return r;
        });
        server.route("device/queryUnbindCleanApps", body -> {
            JsonArray list = new JsonArray();
            for (JsonElement a : records("apps", childId(body))) {
                JsonObject app = new JsonObject();
                app.add("pkg", a.getAsJsonObject().get("appPkg"));
                app.add("icon", a.getAsJsonObject().get("appIcon"));
                app.add("name", a.getAsJsonObject().get("appName"));
                list.add(app);
            }
            return list;
        });
        server.route("device/uploadLog", body -> null);
        setting("device/modifyUserExperienceSwitch", "device/queryUserExperienceSwitch", "userExperience",
                "{\"testExperienceSwitch\":0,\"allowDataNetworkSwitch\":0}");
        server.route("device/queryBindNo", body -> {
            long now = System.currentTimeMillis();
            JsonObject r = new JsonObject();
            r.addProperty("bnoStartTime", now);
            r.addProperty("bnoEndTime", now + 10 * 60_000);
            r.addProperty("bnoCountDown", 10 * 60);
            r.addProperty("queryTime", now);
            r.add("bindNo", device(body).get("bindNo"));
            return r;
        });
        // not VIP unless the child side's data says so
        server.route("device/queryVipData", body -> {
            JsonObject vip = template(childId(body), "vip");
            return vip.size() > 0 ? vip : StandInServer.GSON.fromJson("{\"startTime\":0,\"endTime\":0,\"vipFlag\":0}", JsonObject.class);
        });
        // the child device, asked to locate itself, reports where it is at once
        server.route("device/queryDeviceLocation", body -> {
            template(childId(body), "position").addProperty("time", System.currentTimeMillis());
            return null;
        });
        server.route("device/queryChildPosition", body -> template(childId(body), "position"));
    }

    /** A guest (登录 -> 先体验一下) asks with no uid or token. */
    private static boolean guest(JsonObject body) {
        String token = getString(body, "token");
        return getLong(body, "uid", 0) == 0 && (token == null || token.isEmpty());
    }

    private boolean demo(long childId) {
        JsonObject d = devices.get(childId);
        return d != null && getLong(d, "demo", 0) == 1;
    }

    /** applyBind / applyBindNum: the first parent becomes the admin (status 2); later ones wait for the admin (status 1). */
    private JsonObject bind(JsonObject body, String key) {
        JsonObject acc = account(body);
        String value = getString(request(body), key);
        if (value == null || value.isEmpty()) {
            throw new StandInServer.Fail(200401, "绑定信息无效");
        }
        JsonObject d = null;
        for (JsonObject known : devices.values()) {
            if (value.equals(getString(known, key))) {
                d = known;
            }
        }
        if (d == null) {
            d = newDevice(key, value);
        }
        JsonArray parents = d.getAsJsonArray("parents");
        if (parents.contains(acc.get("uid")) || parents.size() == 0) {
            if (parents.size() == 0) {
                parents.add(acc.get("uid"));
                d.add("admin", acc.get("uid"));
                d.add("adminPhone", acc.get("phone"));
            }
            return bindResult(d, 2);
        }
        requestToJoin(d, acc);
        return bindResult(d, 1);
    }

    /** A later parent's request to join, kept among the child's todos (applyType 1: a 1001 in the admin's 申请 list) until the admin answers it. */
    private void requestToJoin(JsonObject d, JsonObject acc) {
        long childId = getLong(d, "childId", 0);
        synchronized (server) {
            long id = 1;
            for (JsonElement e : server.childRecords("noticeTodos")) {
                JsonObject t = e.getAsJsonObject();
                if (getLong(t, "applyType", 0) == 1 && getLong(t, "childId", -1) == childId
                        && getLong(t, "parentId", -1) == getLong(acc, "uid", 0) && getLong(t, "status", 0) == 1) {
                    return;
                }
                id = Math.max(id, Math.max(getLong(t, "id", 0), getLong(t, "applyId", 0)) + 1);
            }
            // the app tells its notices apart by id: a todo's is none of the logs' either
            for (JsonElement e : server.childRecords("noticeLogs")) {
                id = Math.max(id, getLong(e.getAsJsonObject(), "id", 0) + 1);
            }
            JsonObject ext = new JsonObject();
            ext.add("parentId", acc.get("uid"));
            ext.add("parentName", acc.get("phone"));
            ext.addProperty("childId", childId);
            ext.add("childName", d.get("nickname"));
            ext.addProperty("logtrack", "");
            JsonObject todo = new JsonObject();
            todo.addProperty("id", id);
            todo.add("parentId", acc.get("uid"));
            todo.addProperty("childId", childId);
            todo.addProperty("applyId", id);
            todo.addProperty("applyType", 1);
            todo.addProperty("status", 1);
            todo.addProperty("ext", StandInServer.GSON.toJson(ext));
            todo.addProperty("createTime", System.currentTimeMillis());
            todo.addProperty("isReaded", 0);
            todo.addProperty("modifyTime", System.currentTimeMillis());
            server.addChildRecord("noticeTodos", todo);
            server.push(getLong(d, "admin", 0), 1001, extraOf(todo));
        }
    }

    /**
     * The child device whose QR text or bind number this is, from those that registered: the seed's
     * devices and those posted to standin/child/register. A code no child device registered is refused.
     */
    private JsonObject newDevice(String key, String value) {
        JsonObject d = null;
        for (String kind : new String[]{"devices", "register"}) {
            JsonElement templates = server.childValue(kind);
            for (JsonElement t : templates == null ? new JsonArray() : templates.getAsJsonArray()) {
                if (value.equals(getString(t.getAsJsonObject(), key))) {
                    d = t.getAsJsonObject().deepCopy();
                }
            }
        }
        if (d == null) {
            throw new StandInServer.Fail(200401, "绑定信息无效");
        }
        d.add("parents", new JsonArray());
        d.addProperty("startTime", System.currentTimeMillis());
        devices.put(getLong(d, "childId", 0), d);
        return d;
    }

    /** The admin answers a parent's request to join: agreed, the parent joins under the identity the admin chose; refused, nothing changes. */
    private Object authorizeBind(JsonObject body, boolean agree) {
        JsonObject d = device(body);
        if (getLong(d, "admin", -1) != getLong(account(body), "uid", 0)) {
            throw new StandInServer.Fail(200402, "只有管理员可以同意绑定");
        }
        long parentId = getLong(request(body), "parentId", 0);
        if (agree && !d.getAsJsonArray("parents").contains(new JsonPrimitive(parentId))) {
            d.getAsJsonArray("parents").add(parentId);
            setMember(body, "parentIdentity", request(body).get("parentIdentity"));
            server.push(parentId, 1003, pushExtra(childId(body), parentId));
        }
        answerRequest(childId(body), "applyId", request(body).get("applyId"), agree ? 2 : 3);
        return null;
    }

    private JsonObject bindResult(JsonObject d, int status) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        for (String k : new String[]{"childId", "headPortrait", "nickname", "sex", "birthday", "city", "grade", "hobby",
                "brand", "model", "os360Ver", "landingPageUrl", "deviceName", "versions", "osVer", "osChannel",
                "otaBrand", "osHardware", "srcType", "m1", "m2", "imei1", "imei2", "startTime", "isVirtual", "adminPhone"}) {
            if (d.has(k)) {
                r.add(k, d.get(k));
            }
        }
        r.addProperty("adminNickName", "管理员");
        return r;
    }

    /** The device the request is about; one this account did not bind is refused. */
    private JsonObject device(JsonObject body) {
        JsonObject d = devices.get(childId(body));
        if (d == null) {
            throw new StandInServer.Fail(200404, "设备未绑定");
        }
        return d;
    }

    /** A field of the child device as the child side reports it ({} when absent). */
    private JsonObject template(long childId, String name) {
        JsonObject d = devices.get(childId);
        JsonElement e = d == null ? null : d.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    // ---- settings the app writes and reads back ----

    /** setPath stores the request (less childId) per child; getPath returns it, or dflt before any write. */
    private void setting(String setPath, String getPath, String name, String dflt) {
        server.route(setPath, body -> {
            JsonObject value = request(body).deepCopy();
            value.remove("childId");
            settings.put(childId(body) + "/" + name, value);
            return null;
        });
        if (getPath != null) {
            server.route(getPath, body -> settings.getOrDefault(childId(body) + "/" + name,
                    dflt == null ? null : StandInServer.GSON.fromJson(dflt, JsonElement.class)));
        }
    }

    private static final String SWITCH_OFF = "{\"switchStatus\":0}";

    private void registerGuard() {
        setting("guard/modifyAnswerSwitch", "guard/queryAnswerSwitch", "aiAnswer", SWITCH_OFF);
        setting("guard/modifyAppInstallSwitch", "guard/queryAppInstallSwitch", "appInstall", SWITCH_OFF);
        setting("guard/modifyInputMethod", "guard/queryInputMethod", "inputMethod", SWITCH_OFF);
        setting("guard/modifyInstallAppNeedAudit", "guard/queryInstallAppNeedAudit", "installAudit", SWITCH_OFF);
        setting("guard/modifyUrlIntercept", "guard/queryUrlIntercept", "urlIntercept", SWITCH_OFF);
        setting("guard/modifyApplicationVideo", "guard/queryApplicationVideo", "applicationVideo", SWITCH_OFF);
        setting("guard/modifyHotSpotSwitch", "guard/queryHotSpotSwitch", "hotSpot", SWITCH_OFF);
        server.route("guard/modifyAppInstallType", body -> {
            settings.put(childId(body) + "/installAppTypes", request(body).get("list"));
            return null;
        });
        server.route("guard/queryInstallAppType", body -> {
            JsonElement list = settings.getOrDefault(childId(body) + "/installAppTypes", records("installAppTypes", childId(body)));
            return page(list.getAsJsonArray());
        });
        server.route("guard/queryUrlInterceptPage", body -> page(records("webIntercepts", childId(body))));
        server.route("guard/updateTimeManage", body -> {
            JsonObject stored = timeManage(childId(body));
            for (Map.Entry<String, JsonElement> e : request(body).entrySet()) {
                stored.add(e.getKey(), e.getValue());
            }
            stored.addProperty("childId", childId(body));
            settings.put(childId(body) + "/timeManage", stored);
            return "";
        });
        server.route("guard/syncTimeManage", body -> timeManage(childId(body)));
        // the parent's rest days: each month sent replaces that month of the child's calendar (fetchHoliday)
        server.route("guard/reportMonitor", body -> {
            JsonArray months = holidays(childId(body)).getAsJsonArray("holidayItemResultList");
            JsonArray sent = request(body).getAsJsonArray("holidayRequestList");
            for (JsonElement m : sent == null ? new JsonArray() : sent) {
                for (int i = months.size() - 1; i >= 0; i--) {
                    JsonObject old = months.get(i).getAsJsonObject();
                    if (old.get("year").equals(m.getAsJsonObject().get("year")) && old.get("month").equals(m.getAsJsonObject().get("month"))) {
                        months.remove(i);
                    }
                }
                months.add(m);
            }
            return "";
        });
        // an app's limits, kept on the child's app record that app/getAppDetail answers
        server.route("guard/modifyAppTimeSettings", body -> {
            JsonObject app = app(body);
            for (String k : new String[]{"schoolTime", "holidayTime", "monitorSwitch"}) {
                app.add(k, request(body).get(k));
            }
            return "";
        });
        server.route("guard/modifyExtendEdit", body -> {
            answerRequest(childId(body), "applyId", request(body).get("applyId"), 2);
            JsonObject r = new JsonObject();
            r.addProperty("parentMsgId", System.currentTimeMillis());
            r.addProperty("childMsgId", System.currentTimeMillis() + 1);
            return r;
        });
        server.route("guard/modifyExtendEditForString", body -> {
            answerRequest(childId(body), "applyId", request(body).get("applyId"), 3);
            return "";
        });
        server.route("guard/fetchHoliday", body -> holidays(childId(body)));
    }

    /** The child's rest-day calendar: the child side's "holidays" until a parent changes a month. */
    private JsonObject holidays(long childId) {
        return settings.computeIfAbsent(childId + "/holidays", k -> {
            JsonElement e = server.childValue("holidays");
            return e != null ? e.deepCopy()
                    : StandInServer.GSON.fromJson("{\"startDate\":\"\",\"endDate\":\"\",\"holidayItemResultList\":[]}", JsonObject.class);
        }).getAsJsonObject();
    }

    /** {count, list} of a child's records. */
    private static JsonObject page(JsonArray list) {
        JsonObject r = new JsonObject();
        r.addProperty("count", list.size());
        r.add("list", list);
        return r;
    }

    /** The child side's records of one kind for one child (records without childId count for every child). */
    private JsonArray records(String kind, long childId) {
        JsonArray out = new JsonArray();
        synchronized (server) {
            for (JsonElement e : server.childRecords(kind)) {
                long id = getLong(e.getAsJsonObject(), "childId", childId);
                if (id == childId) {
                    out.add(e);
                }
            }
        }
        return out;
    }

    // ---- notices ----

    private void registerNotices() {
        server.route("notice/getData", body -> records("noticeData", getLong(body, "childId", 0)));
        server.route("notice/modifyData", body -> {
            removeById("noticeData", "id", request(body).getAsJsonArray("ids"));
            return "";
        });
        server.route("notice/getLogs", body -> pageOf(body, records("noticeLogs", getLong(body, "childId", 0))));
        server.route("notice/getTodos", body -> pageOf(body, records("noticeTodos", getLong(body, "childId", 0))));
        server.route("notice/modifyLogs", body -> modifyNotices(body, "noticeLogs"));
        server.route("notice/modifyTodos", body -> modifyNotices(body, "noticeTodos"));
    }

    private static JsonObject pageOf(JsonObject body, JsonArray all) {
        int page = (int) getLong(request(body), "page", 1);
        int size = (int) getLong(request(body), "pageSize", 30);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
        }
        JsonObject r = new JsonObject();
        r.addProperty("count", all.size());
        r.add("list", list);
        return r;
    }

    /** operateType 1 deletes, 0 marks read (NoticeLogModify). */
    private Object modifyNotices(JsonObject body, String kind) {
        JsonArray ids = request(body).getAsJsonArray("ids");
        if (getLong(request(body), "operateType", 1) == 1) {
            removeById(kind, "id", ids);
        } else {
            synchronized (server) {
                for (JsonElement e : server.childRecords(kind)) {
                    if (ids.contains(e.getAsJsonObject().get("id"))) {
                        e.getAsJsonObject().addProperty("isReaded", 1);
                    }
                }
            }
        }
        return "";
    }

    private void removeById(String kind, String idName, JsonArray ids) {
        if (ids == null) {
            return;
        }
        synchronized (server) {
            JsonArray records = server.childRecords(kind);
            for (int i = records.size() - 1; i >= 0; i--) {
                JsonElement id = records.get(i).getAsJsonObject().get(idName);
                if (id != null && containsNumber(ids, id.getAsLong())) {
                    records.remove(i);
                }
            }
        }
    }

    /**
     * Records the parent's answer on the child's request (2 agreed, 3 refused), so that the next todo
     * sync brings it back decided: the todo of this child whose field (or its ext's) holds the value.
     */
    private void answerRequest(long childId, String field, JsonElement value, int status) {
        synchronized (server) {
            for (JsonElement e : server.childRecords("noticeTodos")) {
                JsonObject todo = e.getAsJsonObject();
                JsonElement ext = todo.has("ext") && todo.get("ext").isJsonPrimitive()
                        ? com.google.gson.JsonParser.parseString(todo.get("ext").getAsString()) : null;
                JsonElement held = todo.has(field) ? todo.get(field)
                        : ext != null && ext.isJsonObject() ? ext.getAsJsonObject().get(field) : null;
                if (value != null && value.equals(held) && getLong(todo, "childId", childId) == childId) {
                    todo.addProperty("status", status);
                    todo.addProperty("modifyTime", System.currentTimeMillis());
                }
            }
        }
    }

    private static boolean containsNumber(JsonArray ids, long id) {
        for (JsonElement e : ids) {
            if (e.getAsLong() == id) {
                return true;
            }
        }
        return false;
    }

    // ---- WeChat ----

    private JsonObject wechat(long childId) {
        return settings.computeIfAbsent(childId + "/wechat", k -> {
            JsonElement e = server.childValue("wechat");
            return e != null ? e.deepCopy() : StandInServer.GSON.fromJson("{\"switches\":[],\"miniWhitelist\":[]}", JsonObject.class);
        }).getAsJsonObject();
    }

    private void registerWechat() {
        server.route("wechat/getWechatSwitches", body -> wechat(childId(body)));
        server.route("wechat/modifyWechatSwitch", body -> {
            for (JsonElement s : wechat(childId(body)).getAsJsonArray("switches")) {
                if (getLong(s.getAsJsonObject(), "id", -1) == getLong(request(body), "id", -2)) {
                    s.getAsJsonObject().add("status", request(body).get("switchStatus"));
                }
            }
            return null;
        });
        server.route("wechat/authWechatInstantApp", body -> {
            JsonArray list = wechat(childId(body)).getAsJsonArray("miniWhitelist");
            JsonObject app = new JsonObject();
            app.addProperty("id", list.size() + 1);
            app.add("name", request(body).get("name"));
            app.addProperty("time", System.currentTimeMillis());
            list.add(app);
            // the child's request for it (a 17024 todo, the mini program's name in its ext) is agreed
            answerRequest(childId(body), "name", request(body).get("name"), 2);
            return null;
        });
        server.route("wechat/updateWechatInstantApp", body -> {
            for (JsonElement a : wechat(childId(body)).getAsJsonArray("miniWhitelist")) {
                if (a.getAsJsonObject().get("name").equals(request(body).get("name"))) {
                    a.getAsJsonObject().addProperty("time", System.currentTimeMillis());
                }
            }
            // the app refuses a child's request for a mini program through this path
            answerRequest(childId(body), "name", request(body).get("name"), 3);
            return null;
        });
        server.route("wechat/deleteWechatInstantApp", body -> {
            JsonArray list = wechat(childId(body)).getAsJsonArray("miniWhitelist");
            for (int i = list.size() - 1; i >= 0; i--) {
                if (getString(list.get(i).getAsJsonObject(), "id").equals(getString(request(body), "id"))) {
                    list.remove(i);
                }
            }
            return null;
        });
    }

    // ---- remote installs ----

    private void registerAppStore() {
        setting("appstore/modifySwitch", "appstore/queryAppStoreLimitSwitch", "appStoreLimit", SWITCH_OFF);
        server.route("appstore/installApp", body -> {
            JsonArray list = installs(childId(body));
            JsonArray pkgs = request(body).getAsJsonArray("pkgs");
            for (JsonElement p : pkgs == null ? new JsonArray() : pkgs) {
                JsonObject app = p.getAsJsonObject().deepCopy();
                app.addProperty("id", list.size() + 1);
                app.addProperty("status", 1); // 1 waiting for the child to install, 2 installed
                list.add(app);
            }
            return null;
        });
        server.route("appstore/queryInstallApps", body -> obj("list", installs(childId(body))));
        server.route("appstore/revertInstall", body -> {
            JsonArray list = installs(childId(body));
            for (int i = list.size() - 1; i >= 0; i--) {
                if (getString(request(body), "appPkg").equals(getString(list.get(i).getAsJsonObject(), "appPkg"))) {
                    list.remove(i);
                }
            }
            return null;
        });
    }

    private JsonArray installs(long childId) {
        return settings.computeIfAbsent(childId + "/installs", k -> new JsonArray()).getAsJsonArray();
    }

    // ---- contacts ----

    private JsonArray contacts(long childId) {
        return settings.computeIfAbsent(childId + "/contacts", k -> records("contacts", childId)).getAsJsonArray();
    }

    private void registerContacts() {
        setting("contact/modifyContactSwitch", null, "contactSwitch", null);
        server.route("contact/queryContacts", body -> {
            JsonObject r = new JsonObject();
            r.add("list", contacts(childId(body)));
            JsonElement sw = settings.get(childId(body) + "/contactSwitch");
            r.add("switchStatus", sw == null ? new JsonPrimitive(0) : sw.getAsJsonObject().get("switchStatus"));
            return r;
        });
        server.route("contact/addContact", body -> {
            JsonArray list = contacts(childId(body));
            JsonObject c = request(body).deepCopy();
            c.addProperty("contactId", System.currentTimeMillis());
            c.addProperty("isBind", 0);
            list.add(c);
            return null;
        });
        server.route("contact/deleteContact", body -> {
            JsonArray list = contacts(childId(body));
            for (int i = list.size() - 1; i >= 0; i--) {
                if (getLong(list.get(i).getAsJsonObject(), "contactId", -1) == getLong(request(body), "contactId", -2)) {
                    list.remove(i);
                }
            }
            return null;
        });
        server.route("contact/updateContact", body -> {
            for (JsonElement c : contacts(childId(body))) {
                if (getLong(c.getAsJsonObject(), "contactId", -1) == getLong(request(body), "contactId", -2)) {
                    for (Map.Entry<String, JsonElement> e : request(body).entrySet()) {
                        c.getAsJsonObject().add(e.getKey(), e.getValue());
                    }
                }
            }
            return null;
        });
        server.route("contact/approveContact", body -> {
            answerRequest(childId(body), "contactId", request(body).get("contactId"), 2);
            return null;
        });
        server.route("contact/rejectContact", body -> {
            answerRequest(childId(body), "contactId", request(body).get("contactId"), 3);
            return null;
        });
    }

    // ---- family members ----

    private void registerMembers() {
        server.route("member/getParentList", body -> {
            JsonObject d = device(body);
            JsonArray list = new JsonArray();
            for (JsonElement uid : d.getAsJsonArray("parents")) {
                JsonObject m = new JsonObject();
                JsonObject acc = accountOf(uid.getAsLong());
                m.add("id", uid);
                m.addProperty("phone", acc == null ? "" : getString(acc, "phone"));
                m.addProperty("parentIdentity", memberValue(d, uid, "parentIdentity", "家长"));
                m.addProperty("parentName", memberValue(d, uid, "parentName", "家长"));
                m.addProperty("isAdmin", getLong(d, "admin", -1) == uid.getAsLong() ? 1 : 0);
                m.addProperty("headPortrait", memberValue(d, uid, "headPortrait", ""));
                list.add(m);
            }
            return list;
        });
        server.route("member/removeParent", body -> {
            long parentId = getLong(request(body), "parentId", 0);
            if (device(body).getAsJsonArray("parents").remove(new JsonPrimitive(parentId))) {
                server.push(parentId, 2004, pushExtra(childId(body), parentId));
            }
            return null;
        });
        server.route("member/transferParent", body -> {
            long parentId = getLong(request(body), "parentId", 0);
            device(body).addProperty("admin", parentId);
            server.push(parentId, 2002, pushExtra(childId(body), parentId));
            pushParents(childId(body), 2003, pushExtra(childId(body), parentId), parentId, getLong(body, "uid", 0));
            return null;
        });
        server.route("member/updateParentIdentity", body -> {
            setMember(body, "parentIdentity", request(body).get("parentIdentity"));
            return null;
        });
        server.route("member/updateParentName", body -> {
            setMember(body, "parentName", request(body).get("nickname"));
            setMember(body, "headPortrait", request(body).get("headPortrait"));
            return null;
        });
    }

    private JsonObject accountOf(long uid) {
        for (JsonObject acc : accounts.values()) {
            if (getLong(acc, "uid", -1) == uid) {
                return acc;
            }
        }
        return null;
    }

    private static String memberValue(JsonObject d, JsonElement uid, String name, String dflt) {
        JsonElement m = d.has("members") ? d.getAsJsonObject("members").get(uid.getAsString()) : null;
        String v = m == null ? null : getString(m.getAsJsonObject(), name);
        return v == null ? dflt : v;
    }

    private void setMember(JsonObject body, String name, JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return;
        }
        JsonObject d = device(body);
        if (!d.has("members")) {
            d.add("members", new JsonObject());
        }
        String uid = String.valueOf(getLong(request(body), "parentId", 0));
        JsonObject members = d.getAsJsonObject("members");
        if (!members.has(uid)) {
            members.add(uid, new JsonObject());
        }
        members.getAsJsonObject(uid).add(name, value);
    }

    // ---- the child's apps ----

    private void registerApps() {
        server.route("app/getChildAppList", body -> records("apps", childId(body)));
        server.route("app/getAppDetail", body -> app(body));
        server.route("app/authorizeInstall", body -> {
            answerRequest(childId(body), "applyId", request(body).get("applyId"), 2);
            app(body).add("isControl", request(body).get("isControl"));
            return null;
        });
        server.route("app/rejectInstall", body -> {
            answerRequest(childId(body), "applyId", request(body).get("applyId"), 3);
            return null;
        });
        server.route("app/updateAppCategory", body -> {
            app(body).add("isControl", request(body).get("isControl"));
            // the category sent (1 other apps, 2 entertainment, 3 always available, 4 special) as the app list's statisType
            app(body).addProperty("statisType", new int[]{0, 3, 2, 1, 4}[(int) getLong(request(body), "isControl", 0)]);
            return null;
        });
    }

    private JsonObject app(JsonObject body) {
        for (JsonElement a : records("apps", childId(body))) {
            if (getString(request(body), "appPkg").equals(getString(a.getAsJsonObject(), "appPkg"))) {
                return a.getAsJsonObject();
            }
        }
        throw new StandInServer.Fail(200501, "应用不存在");
    }

    // ---- usage ----

    private void registerUsage() {
        server.route("usage/fetchFresh", body -> null);
        server.route("usage/fetchAppData", body -> {
            JsonObject r = new JsonObject();
            r.add("appDatas", inTime(records("appEvents", childId(body)), body, "enterTime"));
            r.add("totalUsage", inTime(records("totalUsage", childId(body)), body, "date"));
            return r;
        });
        server.route("usage/fetchAppStatis", body -> inTime(records("totalUsage", childId(body)), body, "date"));
        server.route("usage/fetchWebData", body -> inTime(records("webData", childId(body)), body, "startTime"));
        server.route("usage/fetchAppInfo", body -> {
            JsonArray pkgs = request(body).getAsJsonArray("pkgNames");
            JsonArray out = new JsonArray();
            for (JsonElement a : records("apps", childId(body))) {
                if (pkgs == null || pkgs.contains(a.getAsJsonObject().get("appPkg"))) {
                    JsonObject info = new JsonObject();
                    info.add("appPkg", a.getAsJsonObject().get("appPkg"));
                    info.add("appName", a.getAsJsonObject().get("appName"));
                    info.add("appIcon", a.getAsJsonObject().get("appIcon"));
                    out.add(info);
                }
            }
            return out;
        });
    }

    /** The records whose time field lies in [useStartTime, useEndTime] (no bound when absent). */
    private static JsonArray inTime(JsonArray records, JsonObject body, String field) {
        long start = getLong(request(body), "useStartTime", Long.MIN_VALUE);
        long end = getLong(request(body), "useEndTime", Long.MAX_VALUE);
        JsonArray out = new JsonArray();
        for (JsonElement e : records) {
            long t = getLong(e.getAsJsonObject(), field, start);
            if (t >= start && t <= end) {
                out.add(e);
            }
        }
        return out;
    }

    // ---- wishes ----

    private void registerWishes() {
        server.route("wish/wishList", body -> records("wishes", childId(body)));
        server.route("wish/wishDetail", body -> wish(body));
        // the list and the new-wish notice mark a wish read (the logtrack's event r3); the detail's like
        // comes the same way, told apart by its event r4, and is kept
        server.route("wish/alreadyRead", body -> {
            JsonObject w = wish(body);
            if (logtrackEvent(body).equals("r4") && getLong(w, "isLike", 0) != 1) {
                w.addProperty("isLike", 1);
                w.addProperty("likeCount", getLong(w, "likeCount", 0) + 1);
            }
            w.addProperty("isReaded", 1);
            return null;
        });
    }

    /** The event the envelope's logtrack (the stats SDK's record, JSON text) names ("" when none). */
    private static String logtrackEvent(JsonObject body) {
        try {
            String business = getString(com.google.gson.JsonParser.parseString(getString(body, "logtrack")).getAsJsonObject(), "__business");
            return business == null ? "" : business;
        } catch (RuntimeException none) {
            return "";
        }
    }

    /** Code 202001: the child deleted the wish. */
    private JsonObject wish(JsonObject body) {
        for (JsonElement w : records("wishes", childId(body))) {
            if (getLong(w.getAsJsonObject(), "wishId", -1) == getLong(request(body), "wishId", -2)) {
                return w.getAsJsonObject();
            }
        }
        throw new StandInServer.Fail(202001, "心愿已被删除");
    }

    // ---- alarms ----

    private void registerAlarms() {
        server.route("alarm/getAlarmData", body -> {
            JsonObject r = new JsonObject();
            r.add("clockList", records("alarms", childId(body)));
            r.addProperty("historyTS", System.currentTimeMillis());
            return r;
        });
        server.route("alarm/updateAlarm", body -> {
            JsonObject alarm = StandInServer.GSON.fromJson(getString(request(body), "clockJson"), JsonObject.class);
            alarm.addProperty("childId", childId(body));
            removeById("alarms", "id", arrayOf(alarm.get("id")));
            server.addChildRecord("alarms", alarm);
            return obj("historyTS", System.currentTimeMillis());
        });
        server.route("alarm/deleteAlarms", body -> {
            JsonArray ids = new JsonArray();
            JsonArray list = request(body).getAsJsonArray("list");
            for (JsonElement e : list == null ? new JsonArray() : list) {
                ids.add(e.getAsJsonObject().get("id"));
            }
            removeById("alarms", "id", ids);
            return obj("historyTS", System.currentTimeMillis());
        });
        server.route("alarm/getReceipt", body -> receipts(body));
        server.route("alarm/getReceiptNotice", body -> receipts(body));
    }

    // ---- child-device firmware (OTA) ----

    /** ota/checkUpdate answers in the OTA server's own plain text; an update is offered only when child-data.json's "ota" names the device's imei. */
    private void registerOta() {
        server.rawRoute("ota/checkUpdate", form -> {
            String imei = null;
            for (String pair : form.split("&")) {
                if (pair.startsWith("imei=")) {
                    imei = java.net.URLDecoder.decode(pair.substring(5), java.nio.charset.StandardCharsets.UTF_8);
                }
            }
            for (JsonElement e : server.childRecords("ota")) {
                if (getString(e.getAsJsonObject(), "imei").equals(imei)) {
                    JsonObject r = new JsonObject();
                    r.addProperty("resultType", 1);
                    r.addProperty("resultCode", 0);
                    r.add("pEntity", e);
                    return "CHECK_UPDATE_RESULT:0\n" + StandInServer.GSON.toJson(r);
                }
            }
            return "CHECK_UPDATE_RESULT:1";
        });
        server.route("ota/sendUpdate", body -> {
            settings.put(childId(body) + "/otaSent", request(body));
            return null;
        });
    }

    // ---- web black list ----

    private JsonArray blackUrls(long childId) {
        return settings.computeIfAbsent(childId + "/blackUrls", k -> new JsonArray()).getAsJsonArray();
    }

    private void registerBlackUrls() {
        server.route("blackurl/loadUrls", body -> page(blackUrls(childId(body))));
        server.route("blackurl/addBlackUrl", body -> {
            JsonObject item = new JsonObject();
            item.addProperty("id", System.nanoTime());
            item.add("url", request(body).get("url"));
            item.add("tag", request(body).get("tag"));
            blackUrls(childId(body)).add(item);
            return null;
        });
        server.route("blackurl/updateBlackUrl", body -> {
            for (JsonElement e : blackUrls(childId(body))) {
                if (getLong(e.getAsJsonObject(), "id", -1) == getLong(request(body), "id", -2)) {
                    e.getAsJsonObject().add("url", request(body).get("url"));
                    e.getAsJsonObject().add("tag", request(body).get("tag"));
                }
            }
            return null;
        });
        server.route("blackurl/deleteUrls", body -> {
            JsonArray list = blackUrls(childId(body));
            JsonArray ids = request(body).getAsJsonArray("ids");
            for (int i = list.size() - 1; i >= 0; i--) {
                if (ids != null && containsNumber(ids, getLong(list.get(i).getAsJsonObject(), "id", -1))) {
                    list.remove(i);
                }
            }
            return null;
        });
    }

    // ---- offline control by SMS command ----

    private void registerSmsCmd() {
        server.route("smscmd/modifySwitch", body -> {
            JsonObject value = request(body).deepCopy();
            value.remove("childId");
            value.addProperty("status", 1);
            settings.put(childId(body) + "/smsCmd", value);
            return value;
        });
        server.route("smscmd/querySwitch", body -> settings.getOrDefault(childId(body) + "/smsCmd",
                StandInServer.GSON.fromJson("{\"switchStatus\":0,\"phone\":\"\",\"status\":0}", JsonElement.class)));
        // the child device has carried the command out as soon as it is asked
        server.route("smscmd/queryStatus", body -> obj("status", 1));
    }

    // ---- the parent app's own lock ----

    private void registerAppLock() {
        // a guest has no account, so no lock of its own
        server.route("applock/getPassword", body -> obj("screenPassword", guest(body) ? null : getString(account(body), "screenPassword")));
        server.route("applock/savePassword", body -> {
            account(body).add("screenPassword", request(body).get("screenPassword"));
            return null;
        });
        server.route("applock/getPattern", body -> obj("patternSwitch", guest(body) ? 0 : getLong(account(body), "patternSwitch", 0)));
        server.route("applock/savePattern", body -> {
            account(body).add("patternSwitch", request(body).get("patternSwitch"));
            return null;
        });
        server.route("applock/cleanPassword", body -> {
            JsonObject acc = account(body);
            JsonObject check = new JsonObject();
            check.add("phone", acc.get("phone"));
            check.add("captcha", request(body).get("captcha"));
            checkCaptcha(check);
            acc.remove("screenPassword");
            acc.addProperty("patternSwitch", 0);
            return null;
        });
        server.route("applock/replyClearPassword", body -> {
            answerRequest(getLong(request(body), "childId", 0), "id", request(body).get("id"), 2);
            return null;
        });
        server.route("applock/refuseClearPassword", body -> {
            answerRequest(getLong(request(body), "childId", 0), "id", request(body).get("id"), 3);
            return null;
        });
        server.route("otaconfig/query", body -> {
            JsonElement config = server.childValue("otaConfig");
            return config != null ? config
                    : StandInServer.GSON.fromJson("{\"appConfigs\":[],\"modules\":[]}", JsonElement.class);
        });
    }

    // ---- pushes: what the real server pushes to the parents' phones on an event ----

    /** A todo's applyType -> the type the app files the request under (NoticeTodoResult); any other is a time request, 4003. */
    private static final Map<Integer, Integer> TODO_TYPES = Map.of(1, 1001, 2, 5001, 4, 20003, 5, 23001, 21, 14001,
            31, 17024, 11, 22001, 12, 22002, 13, 22003);

    /** The child side posted a record: each parent of the child gets the push the real server sends about it. */
    private void childPosted(String kind, JsonElement record) {
        if (!record.isJsonObject()) {
            return;
        }
        JsonObject r = record.getAsJsonObject();
        long childId = getLong(r, "childId", 0);
        switch (kind) {
            case "noticeTodos": // a request
                pushParents(childId, TODO_TYPES.getOrDefault((int) getLong(r, "applyType", 0), 4003), extraOf(r));
                break;
            case "noticeLogs": // a report (a homework receipt is a 30002)
                pushParents(childId, (int) getLong(r, "msgType", 0), extraOf(r));
                break;
            case "deviceData":
                pushParents(childId, 19002, extraOf(r));
                break;
            case "alarms":
                pushParents(childId, 15002, extraOf(r));
                break;
            case "receipts":
                pushParents(childId, 15003, extraOf(r));
                break;
            case "appEvents": // the child's usage: the app pulls it on the notice data the push makes it sync
                usagePosted(childId, 4007, r);
                break;
            case "webData":
                usagePosted(childId, 4010, r);
                break;
            case "totalUsage":
                usagePosted(childId, 4011, r);
                break;
            case "reset": // the child's device was reset, which unbinds it from every parent
                pushParents(childId, 13001, extraOf(r));
                if (devices.containsKey(childId)) {
                    devices.get(childId).add("parents", new JsonArray());
                }
                break;
            default:
        }
    }

    /**
     * New usage of the child: a notice data record of its type (notice/getData, which the app syncs on
     * any push and hands to JPushReceiver.handleDataMessage) and the push.
     */
    private void usagePosted(long childId, int type, JsonObject r) {
        synchronized (server) {
            long id = 1;
            for (JsonElement e : server.childRecords("noticeData")) {
                id = Math.max(id, getLong(e.getAsJsonObject(), "id", 0) + 1);
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", id);
            data.addProperty("childId", childId);
            data.addProperty("msgType", type);
            data.addProperty("ext", "{}");
            data.addProperty("isReceived", 0);
            data.addProperty("createTime", System.currentTimeMillis());
            data.addProperty("modifyTime", System.currentTimeMillis());
            server.addChildRecord("noticeData", data);
        }
        pushParents(childId, type, extraOf(r));
    }

    /** Queues the push for each parent of the child but those named. */
    private void pushParents(long childId, int type, JsonObject extra, long... except) {
        JsonObject d = devices.get(childId);
        if (d == null || type == 0) {
            return;
        }
        for (JsonElement uid : d.getAsJsonArray("parents")) {
            if (java.util.Arrays.stream(except).noneMatch(x -> x == uid.getAsLong())) {
                server.push(uid.getAsLong(), type, extra);
            }
        }
    }

    private static JsonObject pushExtra(long childId, long parentId) {
        JsonObject e = new JsonObject();
        e.addProperty("childId", childId);
        e.addProperty("parentId", parentId);
        return e;
    }

    /** A push's extra from a record: the fields of its ext (JSON text or object), its childId and applyId. */
    private static JsonObject extraOf(JsonObject r) {
        JsonElement ext = r.get("ext");
        if (ext != null && ext.isJsonPrimitive()) {
            try {
                ext = com.google.gson.JsonParser.parseString(ext.getAsString());
            } catch (RuntimeException notJson) {
                ext = null;
            }
        }
        JsonObject e = ext != null && ext.isJsonObject() ? ext.getAsJsonObject().deepCopy() : new JsonObject();
        for (String k : new String[]{"childId", "applyId"}) {
            if (r.has(k)) {
                e.add(k, r.get(k));
            }
        }
        return e;
    }

    private JsonObject receipts(JsonObject body) {
        JsonObject r = new JsonObject();
        r.add("receiptList", records("receipts", childId(body)));
        r.addProperty("historyTS", System.currentTimeMillis());
        return r;
    }

    private static JsonArray arrayOf(JsonElement e) {
        JsonArray a = new JsonArray();
        if (e != null) {
            a.add(e);
        }
        return a;
    }

    private static JsonObject obj(String name, Object value) {
        JsonObject o = new JsonObject();
        o.add(name, StandInServer.GSON.toJsonTree(value));
        return o;
    }
}
