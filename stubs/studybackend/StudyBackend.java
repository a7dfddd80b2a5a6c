/*
 * Stand-in for the study's backend server, for runs and tests on this machine; it is not the real
 * service. It keeps its data in memory, seeded from stubs/studybackend/seed.json (read relative to
 * the working directory), listens on 127.0.0.1 at the port of the system property crb.api.base, and
 * answers the app's API (paths as in common.ApiUrl) with the envelope {"Result":1|0,"ErrorMsg":..,
 * "Data":..}. It also serves the help and patient-info pages as HTML, a grey placeholder for
 * img/ addresses, and WeChat's OAuth paths (sns/oauth2/access_token, sns/userinfo) for a setting
 * that points WxMode here; every auth code stands for the seed's one WeChat user (WxUser).
 */
package studybackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StudyBackend implements HttpHandler {

    private static final String SEED = "stubs/studybackend/seed.json";
    /** The running server is kept here so that a copy of this class in another class loader reuses the port. */
    private static final String SERVER_KEY = "studybackend.server";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** Base form field (MapName) to patient attribute. */
    private static final Map<String, String> ATTRIBUTES = new HashMap<>();

    static {
        String[] pairs = {"name", "PatientName", "name short", "NameShort", "patient number", "PatientNumber",
                "sex", "Sex", "id card", "IdCard", "birthday", "Birthday", "mobile", "Mobile", "group", "GroupId",
                "diagnosis", "DiagnosisType"};
        for (int i = 0; i < pairs.length; i += 2) {
            ATTRIBUTES.put(pairs[i], pairs[i + 1]);
        }
    }

    private static StudyBackend shared;

    private final HttpServer server;
    private final String base;
    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JsonObject> wxTokens = new HashMap<>();
    private JsonObject db;
    private byte[] placeholder;

    private StudyBackend(HttpServer server, String base) {
        this.server = server;
        this.base = base;
        reset();
    }

    /** Starts the server once per JVM on the port of crb.api.base and returns it. */
    public static synchronized StudyBackend startShared() {
        if (shared == null) {
            String base = System.getProperty("crb.api.base", "http://127.0.0.1:18765/");
            base = base.endsWith("/") ? base : base + "/";
            HttpServer server = (HttpServer) System.getProperties().get(SERVER_KEY);
            try {
                if (server == null) {
                    int port = URI.create(base).getPort();
                    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port < 0 ? 80 : port), 0);
                    server.start();
                    System.getProperties().put(SERVER_KEY, server);
                } else {
                    server.removeContext("/");
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            shared = new StudyBackend(server, base);
            server.createContext("/", shared);
        }
        return shared;
    }

    /** Drops every change and reloads the seed data. */
    public synchronized void reset() {
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(SEED)), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        codes.clear();
        wxTokens.clear();
        for (JsonObject group : all("MenuGroups")) {
            for (JsonObject menu : menus(group, true)) {
                menu.addProperty("VisitId", str(group, "VisitId"));
                JsonObject columns = columns(str(menu, "ModuleId"));
                menu.addProperty("Version", str(columns == null ? group : columns, "Version"));
            }
        }
        for (JsonObject patient : all("Patients")) {
            daysAgo(patient, "CreateTime", " 09:00:00");
            if (!patient.has("CreateTime")) {
                patient.addProperty("CreateTime", LocalDateTime.now().format(TIME));
            }
            if (!patient.has("Visits")) {
                JsonObject visit = newVisit(patient, str(baseGroup(), "VisitId"));
                visit.addProperty("VisitDate", str(patient, "CreateTime").substring(0, 10));
            }
            for (JsonObject visit : objects(patient.getAsJsonArray("Visits"))) {
                daysAgo(visit, "VisitDate", "");
                visit.addProperty("PatientId", str(patient, "PatientId"));
                if (!visit.has("Modules")) {
                    visit.add("Modules", new JsonObject());
                }
                for (Map.Entry<String, JsonElement> module : visit.getAsJsonObject("Modules").entrySet()) {
                    for (JsonObject bean : objects(module.getValue().getAsJsonArray())) {
                        for (JsonObject field : objects(bean.getAsJsonArray("FieldCollection"))) {
                            daysAgo(field, "InputValue", "");
                        }
                    }
                }
            }
            writeBase(patient);
        }
        for (JsonObject picture : all("Pictures")) {
            daysAgo(picture, "UpTime", " 10:00");
        }
        for (JsonObject message : all("Messages")) {
            daysAgo(message, "SendTime", " 08:30");
        }
    }

    public synchronized void stop() {
        server.stop(0);
        System.getProperties().remove(SERVER_KEY);
        shared = null;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Map<String, String> params = new HashMap<>();
            form(exchange.getRequestURI().getRawQuery(), params);
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            if (body.trim().startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else {
                form(body, params);
            }
            if (path.startsWith("img/")) {
                type = "image/png";
                out = placeholder();
            } else {
                String answer;
                synchronized (this) {
                    answer = answer(path, params);
                }
                if (answer == null) {
                    status = 404;
                    answer = fail("接口不存在：" + path);
                } else if (answer.startsWith("<")) {
                    type = "text/html; charset=utf-8";
                }
                out = answer.getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 500;
            out = fail(String.valueOf(e)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private String answer(String path, Map<String, String> params) {
        switch (path) {
            case "api/Login": {
                JsonObject doctor = login(params.get("loginName"), params.get("password"));
                if (doctor == null) {
                    return fail("账号或密码错误");
                }
                if (!empty(params.get("clientId"))) {
                    doctor.addProperty("ClientId", params.get("clientId"));
                }
                return ok(doctorJson(doctor));
            }
            case "api/SendCode":
            case "api/SendMsg": {
                String mobile = params.get("mobile");
                if (find("Doctors", "LoginName", mobile) == null) {
                    return fail("该手机号未注册");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                return ok(new JsonPrimitive(code));
            }
            case "api/ForgetPwd": {
                JsonObject doctor = find("Doctors", "LoginName", params.get("mobile"));
                if (doctor == null) {
                    return fail("该手机号未注册");
                }
                if (empty(params.get("code")) || !params.get("code").equals(codes.get(params.get("mobile")))) {
                    return fail("验证码错误");
                }
                if (empty(params.get("password"))) {
                    return fail("请输入新密码");
                }
                codes.remove(params.get("mobile"));
                doctor.addProperty("Password", params.get("password"));
                return ok(null);
            }
            case "api/SetClientId": {
                JsonObject doctor = find("Doctors", "UserId", params.get("userId"));
                if (doctor == null || empty(params.get("clientId"))) {
                    return fail("用户或clientId为空");
                }
                doctor.addProperty("ClientId", params.get("clientId"));
                return ok(null);
            }
            case "api/WxLogin": {
                JsonObject doctor = find("Doctors", "WxUnionId", params.get("unionId"));
                return doctor == null ? fail("该微信未绑定账号") : ok(doctorJson(doctor));
            }
            case "api/WxBind": {
                JsonObject doctor = login(params.get("userName"), params.get("password"));
                if (doctor == null) {
                    return fail("账号或密码错误");
                }
                if (empty(params.get("WxUnionId"))) {
                    return fail("微信信息为空");
                }
                doctor.addProperty("WxUnionId", params.get("WxUnionId"));
                return ok(doctorJson(doctor));
            }
            case "api/UserInfo": {
                JsonObject doctor = find("Doctors", "UserId", params.get("userId"));
                return doctor == null ? fail("用户不存在") : ok(doctorJson(doctor));
            }
            case "api/UpdateUserName": {
                JsonObject doctor = find("Doctors", "UserId", params.get("userId"));
                if (doctor == null || empty(params.get("realName"))) {
                    return fail("请输入姓名");
                }
                doctor.addProperty("RealName", params.get("realName"));
                return ok(null, "修改成功");
            }
            case "api/UpdatePwd": {
                JsonObject doctor = find("Doctors", "UserId", params.get("userId"));
                if (doctor == null || !str(doctor, "Password").equals(params.get("oldPassword"))) {
                    return fail("原密码错误");
                }
                if (empty(params.get("newPassword"))) {
                    return fail("请输入新密码");
                }
                doctor.addProperty("Password", params.get("newPassword"));
                return ok(null, "修改成功");
            }
            case "api/GetProject": {
                JsonObject doctor = find("Doctors", "UserId", params.get("userId"));
                if (doctor == null) {
                    return fail("用户不存在");
                }
                Map<String, JsonArray> domains = new LinkedHashMap<>();
                for (JsonElement id : doctor.getAsJsonArray("ProjectIds")) {
                    JsonObject project = find("Projects", "Id", id.getAsString());
                    JsonObject own = new JsonObject();
                    own.addProperty("ProjectId", str(project, "Id"));
                    own.addProperty("ProjectName", str(project, "ProjectName"));
                    String domain = str(project, "ProjectDomainName");
                    if (!domains.containsKey(domain)) {
                        domains.put(domain, new JsonArray());
                    }
                    domains.get(domain).add(own);
                }
                JsonArray data = new JsonArray();
                for (Map.Entry<String, JsonArray> e : domains.entrySet()) {
                    JsonObject domain = new JsonObject();
                    domain.addProperty("ProjectDomainName", e.getKey());
                    domain.add("OwnProject", e.getValue());
                    data.add(domain);
                }
                return ok(data);
            }
            case "api/ProjectVersion": {
                JsonObject project = find("Projects", "Id", params.get("projectId"));
                if (project == null) {
                    return fail("项目不存在");
                }
                JsonObject data = new JsonObject();
                data.add("ProjectVersion", project.get("ProjectVersion"));
                return ok(data);
            }
            case "api/UpdateConfig":
                return ok(db.get("UpdateConfig"));
            case "api/ConfigMenu": {
                JsonObject project = ownProject(params.get("userId"), params.get("projectId"));
                if (project == null) {
                    return fail("用户或项目不存在");
                }
                JsonObject data = new JsonObject();
                data.add("ProjectVersion", project.get("ProjectVersion"));
                data.add("MenuGroups", db.get("MenuGroups"));
                return ok(data);
            }
            case "api/Config": {
                if (find("Doctors", "UserId", params.get("id")) == null) {
                    return fail("用户不存在");
                }
                JsonObject data = new JsonObject();
                data.add("DataTypeConfig", new JsonArray());
                JsonArray types = new JsonArray();
                for (JsonObject status : all("Statuses")) {
                    JsonObject type = new JsonObject();
                    type.addProperty("Id", str(status, "StatuId"));
                    type.addProperty("Name", str(status, "StatusName"));
                    types.add(type);
                }
                data.add("PatientTypeConfig", types);
                JsonArray groups = db.getAsJsonArray("Groups").deepCopy();
                for (JsonObject group : objects(groups)) {
                    group.add("FollowupVisitConfig", new JsonArray());
                }
                data.add("Group", groups);
                return ok(data);
            }
            case "api/GetColumnConfig": {
                JsonObject columns = columns(params.get("id"));
                if (find("Projects", "Id", params.get("projectId")) == null || columns == null) {
                    return fail("项目或模块不存在");
                }
                JsonObject content = new JsonObject();
                for (JsonObject group : all("MenuGroups")) {
                    if (menu(group, params.get("id")) != null && !content.has("VisitId")) {
                        content.addProperty("VisitId", str(group, "VisitId"));
                        content.addProperty("VisitName", str(group, "VisitName"));
                    }
                }
                content.addProperty("ModuleId", params.get("id"));
                content.addProperty("ModuleName", str(columns, "ContentTitle"));
                content.add("Fields", columns.get("Fields"));
                JsonObject data = new JsonObject();
                data.addProperty("ContentTitle", str(columns, "ContentTitle"));
                data.addProperty("Version", str(columns, "Version"));
                data.addProperty("DataContent", content.toString());
                return ok(data);
            }
            case "api/RoleModule": {
                JsonObject columns = columns(params.get("moduleId"));
                boolean role = false;
                for (JsonObject project : all("Projects")) {
                    role |= find(project.getAsJsonArray("RoleList"), "Id", params.get("roleId")) != null;
                }
                if (!role || columns == null) {
                    return fail("角色或模块不存在");
                }
                JsonArray data = new JsonArray();
                for (JsonObject field : objects(columns.getAsJsonArray("Fields"))) {
                    JsonObject column = new JsonObject();
                    column.addProperty("ColumnId", str(field, "Id"));
                    data.add(column);
                }
                return ok(data);
            }
            case "api/GroupList":
            case "api/StatusList":
            case "api/CommitStatusList":
                if (find("Projects", "Id", params.get("Projectid")) == null) {
                    return fail("项目不存在");
                }
                return ok(db.get(path.equals("api/GroupList") ? "Groups" : path.equals("api/StatusList") ? "Statuses" : "CommitStatuses"));
            case "api/HomeData":
                return homeData(params);
            case "api/PatientList":
                return patientList(params);
            case "api/FollowRemind":
                return followRemind(params);
            case "api/PatientInfo": {
                JsonObject patient = find("Patients", "PatientId", params.get("patientId"));
                return patient == null ? fail("患者不存在") : ok(patientJson(patient));
            }
            case "api/EditPatient":
                return editPatient(params);
            case "api/PatientVisits": {
                JsonObject patient = find("Patients", "PatientId", params.get("patientId"));
                if (patient == null || !str(patient, "ProjectId").equals(params.get("projectid"))) {
                    return fail("患者不存在");
                }
                JsonArray data = new JsonArray();
                List<JsonObject> visits = objects(patient.getAsJsonArray("Visits"));
                Collections.sort(visits, (a, b) -> num(group(str(a, "ConfigId")), "VisitType") != num(group(str(b, "ConfigId")), "VisitType")
                        ? num(group(str(a, "ConfigId")), "VisitType") - num(group(str(b, "ConfigId")), "VisitType")
                        : str(a, "VisitDate").compareTo(str(b, "VisitDate")));
                for (JsonObject visit : visits) {
                    data.add(visitJson(visit));
                }
                for (JsonObject group : all("MenuGroups")) {
                    if (num(group, "VisitType") == 2) {
                        JsonObject addable = new JsonObject();
                        addable.addProperty("VisitId", "");
                        addable.addProperty("ConfigId", str(group, "VisitId"));
                        addable.addProperty("VistName", str(group, "VisitName"));
                        addable.addProperty("VisitType", 3);
                        data.add(addable);
                    }
                }
                return ok(data);
            }
            case "api/VisitData":
                return visitData(params.get("dataId"));
            case "api/NewVisit": {
                JsonObject group = group(params.get("ConfigId"));
                if (group == null) {
                    return fail("随访配置不存在");
                }
                JsonObject data = new JsonObject();
                data.add("Menus", group.get("MenuList"));
                return ok(data);
            }
            case "api/AddVisit":
                return addVisit(params);
            case "api/SaveVisit":
                return saveVisit(params);
            case "api/CommitVisit": {
                JsonObject visit = visit(params.get("visitId"));
                if (visit == null || ownProject(params.get("userId"), params.get("projectId")) == null) {
                    return fail("随访记录不存在");
                }
                if (completion(visit) == 0) {
                    return fail("随访还没有填写数据");
                }
                if (num(visit, "TransformState") == 2) {
                    return fail("该随访已提交");
                }
                visit.addProperty("TransformState", 2);
                return ok(null);
            }
            case "api/OcrData":
                return ocr(params);
            case "api/SaveVisitPicture": {
                JsonObject visit = visit(empty(params.get("dataId")) ? params.get("visitId") : params.get("dataId"));
                List<String> urls = urls(params.get("imgUrls"));
                if (visit == null || !str(visit, "PatientId").equals(params.get("patientId")) || urls.isEmpty()) {
                    return fail("随访记录不存在或图片为空");
                }
                JsonArray data = new JsonArray();
                for (String url : urls) {
                    data.add(imageJson(addPicture(visit, "", "", "", url)));
                }
                return ok(data);
            }
            case "api/VisitPicture": {
                if (find("Patients", "PatientId", params.get("patientId")) == null) {
                    return fail("患者不存在");
                }
                JsonArray data = new JsonArray();
                for (JsonObject picture : pictures(params.get("patientId"), params.get("visitId"))) {
                    data.add(imageJson(picture));
                }
                return ok(data);
            }
            case "api/FollowPicture":
                return followPictures(params.get("patientid"), params.get("VisitId"));
            case "api/AddPatientPicture": {
                JsonObject visit = visit(params.get("VisitId"));
                List<String> urls = urls(params.get("ImgUrl"));
                if (visit == null || !str(visit, "PatientId").equals(params.get("PatientId"))) {
                    return fail("随访记录不存在");
                }
                if (urls.isEmpty()) {
                    return fail("请上传图片");
                }
                if (!empty(params.get("PictureIds"))) {
                    for (String id : params.get("PictureIds").split(",")) {
                        remove("Pictures", find("Pictures", "Id", id.trim()));
                    }
                }
                for (String url : urls) {
                    addPicture(visit, params.get("MenuId"), params.get("MenuName"), params.get("Remark"), url);
                }
                return ok(null);
            }
            case "api/DeletePicture":
                return remove("Pictures", find("Pictures", "Id", params.get("id"))) ? ok(null) : fail("图片不存在");
            case "api/ReplacePicture": {
                JsonObject old = find("Pictures", "Id", params.get("oldImgId"));
                List<String> urls = urls(params.get("newImgUrls"));
                if (old == null || find("Doctors", "UserId", params.get("userId")) == null || urls.isEmpty()) {
                    return fail("原图片不存在或新图片为空");
                }
                remove("Pictures", old);
                for (String url : urls) {
                    addPicture(visit(str(old, "VisitId")), str(old, "MenuId"), str(old, "MenuName"), str(old, "Remark"), url);
                }
                return ok(null);
            }
            case "api/MessageList": {
                if (find("Doctors", "UserId", params.get("userId")) == null) {
                    return fail("用户不存在");
                }
                List<JsonObject> messages = new ArrayList<>();
                for (JsonObject message : all("Messages")) {
                    if (str(message, "UserId").equals(params.get("userId"))) {
                        messages.add(message);
                    }
                }
                Collections.sort(messages, (a, b) -> str(b, "SendTime").compareTo(str(a, "SendTime")));
                String reply = page(messages, params);
                // the message list reads Data null as "no more pages"
                return reply.contains("\"Data\":[]") ? ok(null) : reply;
            }
            case "api/MessageRead": {
                JsonObject message = find("Messages", "Id", params.get("id"));
                if (message == null) {
                    return fail("消息不存在");
                }
                message.addProperty("IsRead", 1);
                return ok(null);
            }
            case "help": {
                JsonObject project = find("Projects", "Id", params.get("projectId"));
                StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>使用帮助</title></head><body><h3>使用帮助");
                html.append(project == null ? "" : " - " + str(project, "ProjectName")).append("</h3>");
                for (JsonElement line : db.getAsJsonArray("Help")) {
                    html.append("<p>").append(line.getAsString()).append("</p>");
                }
                return html.append("</body></html>").toString();
            }
            case "patientinfo": {
                JsonObject patient = find("Patients", "PatientId", params.get("patientid"));
                StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>患者信息</title></head><body>");
                if (patient == null) {
                    return html.append("<p>患者不存在</p></body></html>").toString();
                }
                JsonObject info = patientJson(patient);
                html.append("<table>");
                String[] rows = {"PatientName", "姓名", "PatientNumber", "编号", "Sex", "性别", "Age", "年龄", "Mobile", "联系电话",
                        "GroupName", "分组", "CreateTime", "入组时间", "NextVisitTime", "下次随访"};
                for (int i = 0; i < rows.length; i += 2) {
                    html.append("<tr><td>").append(rows[i + 1]).append("</td><td>").append(str(info, rows[i])).append("</td></tr>");
                }
                return html.append("</table></body></html>").toString();
            }
            // Any non-empty code is accepted here, and the appid, secret and grant_type parameters
            // are never read. WeChat's endpoint, by contrast, checks the app's credentials and
            // exchanges only a code it issued for that app.
            case "sns/oauth2/access_token": {
                if (empty(params.get("code"))) {
                    return "{\"errcode\":40029,\"errmsg\":\"invalid code\"}";
                }
                // Every auth code stands for the one WeChat user of the seed.
                JsonObject wxUser = db.getAsJsonObject("WxUser");
                JsonObject token = new JsonObject();
                // Each call mints a new token and keeps it in wxTokens, so repeating a code yields
                // a second valid token. WeChat instead rejects a code that has already been used.
                token.addProperty("access_token", UUID.randomUUID().toString());
                // The reported lifetime matches WeChat's 7200 seconds, but nothing here ever
                // expires the token: it stays valid in wxTokens until reset() clears the map.
                token.addProperty("expires_in", 7200);
                // This refresh token is neither stored nor accepted anywhere, because the server
                // has no sns/oauth2/refresh_token path, unlike WeChat, which serves one to renew
                // the access token.
                token.addProperty("refresh_token", UUID.randomUUID().toString());
                token.addProperty("openid", str(wxUser, "openid"));
                // The scope is always snsapi_userinfo, whatever scope the app requested. WeChat
                // reports the scope the user actually authorised.
                token.addProperty("scope", "snsapi_userinfo");
                token.addProperty("unionid", str(wxUser, "unionid"));
                wxTokens.put(str(token, "access_token"), token);
                return token.toString();
            }
            case "sns/userinfo": {
                JsonObject token = wxTokens.get(params.get("access_token"));
                if (token == null || !str(token, "openid").equals(params.get("openid"))) {
                    return "{\"errcode\":40001,\"errmsg\":\"invalid access_token\"}";
                }
                JsonObject user = new JsonObject();
                user.addProperty("openid", str(token, "openid"));
                user.addProperty("nickname", str(db.getAsJsonObject("WxUser"), "nickname"));
                user.addProperty("sex", 0);
                user.addProperty("province", "");
                user.addProperty("city", "");
                user.addProperty("country", "");
                // The avatar address points back to this server's img/ path, which handle()
                // answers with the grey placeholder PNG. WeChat, by contrast, returns an address
                // of its own image host.
                user.addProperty("headimgurl", base + "img/wx-" + str(token, "openid") + ".png");
                user.add("privilege", new JsonArray());
                user.addProperty("unionid", str(token, "unionid"));
                return user.toString();
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- patients and visits

    private String homeData(Map<String, String> params) {
        if (ownProject(params.get("userId"), params.get("projectId")) == null) {
            return fail("用户或项目不存在");
        }
        List<JsonObject> patients = patients(params.get("userId"), params.get("projectId"));
        String month = YearMonth.now().toString();
        int thisMonth = 0, transforming = 0, doubt = 0, remind = 0;
        for (JsonObject patient : patients) {
            thisMonth += str(patient, "CreateTime").startsWith(month) ? 1 : 0;
            transforming += state(patient) == 2 ? 1 : 0;
            doubt += state(patient) == 3 ? 1 : 0;
            String next = nextVisit(patient);
            remind += !next.isEmpty() && !LocalDate.parse(next).isAfter(LocalDate.now().plusDays(7)) ? 1 : 0;
        }
        JsonArray chartData = new JsonArray();
        for (int i = 5; i >= 0; i--) {
            String key = YearMonth.now().minusMonths(i).toString();
            int count = 0;
            for (JsonObject patient : patients) {
                count += str(patient, "CreateTime").startsWith(key) ? 1 : 0;
            }
            JsonObject point = new JsonObject();
            point.addProperty("Key", key);
            point.addProperty("Value", count);
            chartData.add(point);
        }
        JsonObject chart = new JsonObject();
        chart.add("ChartData", chartData);
        JsonObject data = new JsonObject();
        data.addProperty("AllInAmount", patients.size());
        data.addProperty("ThisMonthInAmount", thisMonth);
        data.addProperty("TransformingAmount", transforming);
        data.addProperty("VisitRemindCount", remind);
        data.addProperty("TransfromProblemAmount", doubt);
        JsonArray charts = new JsonArray();
        charts.add(chart);
        data.add("Chart", charts);
        return ok(data);
    }

    private String patientList(Map<String, String> params) {
        if (ownProject(params.get("userId"), params.get("projectId")) == null) {
            return fail("用户或项目不存在");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject patient : patients(params.get("userId"), params.get("projectId"))) {
            if (matches(patient, params.get("searchText"))
                    && (empty(params.get("transformStatus")) || params.get("transformStatus").equals(String.valueOf(state(patient))))
                    && (empty(params.get("subStatus")) || params.get("subStatus").equals(commitStatus(patient)))
                    && (empty(params.get("groupId")) || params.get("groupId").equals(str(patient, "GroupId")))) {
                found.add(patientJson(patient));
            }
        }
        Collections.reverse(found);
        Collections.sort(found, (a, b) -> str(b, "CreateTime").compareTo(str(a, "CreateTime")));
        return page(found, params);
    }

    private String followRemind(Map<String, String> params) {
        if (ownProject(params.get("UserId"), params.get("projectId")) == null) {
            return fail("用户或项目不存在");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject patient : patients(params.get("UserId"), params.get("projectId"))) {
            JsonObject info = patientJson(patient);
            String next = nextVisit(patient);
            if (next.isEmpty() || !matches(patient, params.get("TextValue"))
                    || !(empty(params.get("GroupValue")) || params.get("GroupValue").equals(str(info, "GroupName")) || params.get("GroupValue").equals(str(patient, "GroupId")))) {
                continue;
            }
            int follows = 0;
            for (JsonObject visit : objects(patient.getAsJsonArray("Visits"))) {
                follows += num(group(str(visit, "ConfigId")), "VisitType") == 2 ? 1 : 0;
            }
            JsonObject item = new JsonObject();
            item.addProperty("Id", str(patient, "PatientId"));
            item.addProperty("TableInfoName", str(followGroup(), "VisitName"));
            item.addProperty("Patient_Number", str(patient, "PatientNumber"));
            item.addProperty("Patient_Name_Short", empty(str(patient, "NameShort")) ? str(patient, "PatientName") : str(patient, "NameShort"));
            item.addProperty("NextDate", next.replace('-', '/'));
            item.addProperty("VisitValue", "第" + (follows + 1) + "次");
            item.addProperty("Mobile", str(patient, "Mobile"));
            item.addProperty("Days", String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(next))));
            item.addProperty("GroupValue", str(info, "GroupName"));
            found.add(item);
        }
        Collections.sort(found, (a, b) -> str(a, "NextDate").compareTo(str(b, "NextDate")));
        return page(found, params);
    }

    private String editPatient(Map<String, String> params) {
        JsonObject doctor = find("Doctors", "UserId", params.get("DoctorID"));
        if (doctor == null) {
            return fail("医生不存在");
        }
        if (empty(params.get("RealName"))) {
            return fail("请输入患者姓名");
        }
        JsonObject patient;
        if (empty(params.get("PatientID"))) {
            String projectId = doctor.getAsJsonArray("ProjectIds").get(0).getAsString();
            patient = newPatient(doctor, projectId, "");
        } else {
            patient = find("Patients", "PatientId", params.get("PatientID"));
            if (patient == null || !str(patient, "DoctorId").equals(params.get("DoctorID"))) {
                return fail("患者不存在");
            }
        }
        patient.addProperty("PatientName", params.get("RealName"));
        String[] pairs = {"Mobile", "Mobile", "ID_Card", "IdCard", "Gender", "Sex", "Group", "GroupId"};
        for (int i = 0; i < pairs.length; i += 2) {
            if (params.get(pairs[i]) != null) {
                patient.addProperty(pairs[i + 1], params.get(pairs[i]));
            }
        }
        writeBase(patient);
        return ok(new JsonPrimitive(str(patient, "PatientId")));
    }

    private String visitData(String dataId) {
        JsonObject data = new JsonObject();
        if (empty(dataId)) {
            data.addProperty("IsEdit", "true");
            data.addProperty("TransformStatus", 0);
            return ok(data);
        }
        JsonObject visit = visit(dataId);
        if (visit == null) {
            return fail("随访记录不存在");
        }
        JsonObject group = group(str(visit, "ConfigId"));
        JsonObject document = new JsonObject();
        document.addProperty("_id", str(visit, "VisitId"));
        document.addProperty("PatientId", str(visit, "PatientId"));
        document.addProperty("TableId", str(visit, "ConfigId"));
        document.addProperty("TableName", str(group, "VisitName"));
        JsonArray modules = new JsonArray();
        for (Map.Entry<String, JsonElement> e : visit.getAsJsonObject("Modules").entrySet()) {
            JsonObject module = new JsonObject();
            module.addProperty("_id", str(visit, "VisitId") + "-" + e.getKey());
            module.addProperty("PatientId", str(visit, "PatientId"));
            module.addProperty("TableId", e.getKey());
            module.addProperty("TableName", str(menu(group, e.getKey()), "MenuName"));
            module.add("ModuleCollection", e.getValue());
            modules.add(module);
        }
        document.add("ModuleCollection", modules);
        Map<String, JsonObject> images = new LinkedHashMap<>();
        for (JsonObject picture : all("Pictures")) {
            if (str(picture, "VisitId").equals(dataId)) {
                JsonObject image = images.get(str(picture, "MenuId"));
                if (image == null) {
                    image = new JsonObject();
                    image.addProperty("ModuleId", str(picture, "MenuId"));
                    image.add("ImgUrl", new JsonArray());
                    image.add("imgs", new JsonArray());
                    images.put(str(picture, "MenuId"), image);
                }
                image.getAsJsonArray("ImgUrl").add(url(picture));
                image.getAsJsonArray("imgs").add(imageJson(picture));
            }
        }
        JsonArray imageList = new JsonArray();
        for (JsonObject image : images.values()) {
            imageList.add(image);
        }
        data.addProperty("Id", str(visit, "VisitId"));
        data.addProperty("PatientId", str(visit, "PatientId"));
        data.addProperty("IsEdit", num(visit, "TransformState") == 2 ? "false" : "true");
        data.addProperty("TransformStatus", visitState(visit));
        data.addProperty("DataStatus", modules.size() == 0 ? 0 : 1);
        data.addProperty("DataJson", document.toString());
        data.add("Images", imageList);
        return ok(data);
    }

    private String addVisit(Map<String, String> params) {
        JsonObject patient = find("Patients", "PatientId", params.get("PatientId"));
        if (patient == null || !str(patient, "DoctorId").equals(params.get("DocotorId"))) {
            return fail("患者不存在");
        }
        String date = date(params.get("VisitTime"));
        if (date.isEmpty()) {
            return fail("随访时间有误");
        }
        JsonObject visit;
        if (!empty(params.get("VisitId"))) {
            visit = visit(params.get("VisitId"));
            if (visit == null || !str(visit, "PatientId").equals(str(patient, "PatientId"))) {
                return fail("随访记录不存在");
            }
        } else if (group(params.get("ConfigId")) == null) {
            return fail("随访配置不存在");
        } else {
            visit = newVisit(patient, params.get("ConfigId"));
        }
        visit.addProperty("VisitDate", date);
        if (!empty(params.get("VisitMonth"))) {
            visit.addProperty("VisitMonth", params.get("VisitMonth"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("VisitId", str(visit, "VisitId"));
        data.addProperty("VisitTime", date);
        return ok(data);
    }

    /** ADD_VISIT_SAVE: stores one module's fields (dataJson: a SaveDataJson object or a bare field list). */
    private String saveVisit(Map<String, String> params) {
        if (ownProject(params.get("userId"), params.get("projectId")) == null) {
            return fail("用户或项目不存在");
        }
        JsonObject group = group(params.get("visitId"));
        String moduleId = params.get("moduleId");
        JsonObject top = null;
        for (JsonObject menu : menus(group, false)) {
            if (menu(menu, moduleId) != null) {
                top = menu;
            }
        }
        if (top == null) {
            return fail("随访配置或模块不存在");
        }
        JsonObject bean = new JsonObject();
        try {
            JsonElement json = JsonParser.parseString(params.get("dataJson"));
            JsonElement inner = json.isJsonObject() ? json.getAsJsonObject().get("ModuleCollection") : null;
            if (json.isJsonArray()) {
                bean.add("FieldCollection", json);
            } else {
                bean = (inner instanceof JsonArray ? ((JsonArray) inner).get(0) : json).getAsJsonObject().deepCopy();
            }
        } catch (RuntimeException e) {
            bean = null;
        }
        if (bean == null || !(bean.get("FieldCollection") instanceof JsonArray)) {
            return fail("dataJson格式有误");
        }
        bean.addProperty("TableId", moduleId);
        bean.addProperty("TableName", str(menu(group, moduleId), "MenuName"));
        if (!(bean.get("ModuleCollection") instanceof JsonPrimitive)) {
            bean.remove("ModuleCollection");
        }
        List<JsonObject> fields = objects(bean.getAsJsonArray("FieldCollection"));
        boolean baseVisit = num(group, "VisitType") == 1;
        JsonObject patient = find("Patients", "PatientId", params.get("patientId"));
        JsonObject visit = empty(params.get("visitDataId")) ? null : visit(params.get("visitDataId"));
        if (patient != null ? !str(patient, "ProjectId").equals(params.get("projectId")) : !empty(params.get("patientId")) || !baseVisit) {
            return fail("患者不存在");
        }
        if (visit == null && !empty(params.get("visitDataId"))
                || visit != null && (patient == null || !str(visit, "PatientId").equals(str(patient, "PatientId"))
                || !str(visit, "ConfigId").equals(str(group, "VisitId")))) {
            return fail("随访记录不存在");
        }
        if (patient == null) {
            if (empty(value(fields, "name"))) {
                return fail("请填写患者姓名");
            }
            patient = newPatient(find("Doctors", "UserId", params.get("userId")), params.get("projectId"), params.get("hosId"));
        }
        if (visit == null) {
            visit = baseVisit ? baseVisit(patient) : null;
            visit = visit != null ? visit : newVisit(patient, str(group, "VisitId"));
        }
        JsonObject modules = visit.getAsJsonObject("Modules");
        JsonArray beans = modules.has(str(top, "ModuleId")) ? modules.getAsJsonArray(str(top, "ModuleId")) : new JsonArray();
        remove(beans, find(beans, "TableId", moduleId));
        beans.add(bean);
        modules.add(str(top, "ModuleId"), beans);
        if (!date(value(fields, "visit date")).isEmpty()) {
            visit.addProperty("VisitDate", date(value(fields, "visit date")));
        }
        if (!date(value(fields, "next visit")).isEmpty()) {
            visit.addProperty("NextVisit", date(value(fields, "next visit")));
        }
        if (baseVisit) {
            JsonObject columns = columns(moduleId);
            for (JsonObject field : fields) {
                String attribute = ATTRIBUTES.get(str(field, "FieldName"));
                // Read-only columns (ColumnType 7, e.g. the patient number) keep the server's value.
                JsonObject column = find(columns == null ? null : columns.getAsJsonArray("Fields"), "Id", str(field, "FieldID"));
                if (attribute != null && num(column, "ColumnType") != 7) {
                    patient.addProperty(attribute, value(fields, str(field, "FieldName")));
                }
            }
        }
        if (params.get("img") != null) {
            JsonObject menu = menu(group, moduleId);
            List<String> urls = urls(params.get("img"));
            for (JsonObject picture : pictures(str(patient, "PatientId"), str(visit, "VisitId"))) {
                if (str(picture, "MenuId").equals(str(menu, "Id")) && !urls.remove(str(picture, "ImgUrl")) && !urls.remove(url(picture))) {
                    remove("Pictures", picture);
                }
            }
            for (String url : urls) {
                addPicture(visit, str(menu, "Id"), str(menu, "MenuName"), "", url);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("VisitDataId", str(visit, "VisitId"));
        data.addProperty("DataId", str(visit, "VisitId"));
        data.addProperty("MongoId", str(visit, "VisitId"));
        data.addProperty("PatientId", str(patient, "PatientId"));
        data.addProperty("PatientName", str(patient, "PatientName"));
        data.addProperty("PatientNumber", str(patient, "PatientNumber"));
        data.addProperty("Icon", "");
        return ok(data);
    }

    /** GET_OCR_DATA: finds each column's name among the recognised words and takes the number after it. */
    private String ocr(Map<String, String> params) {
        JsonObject columns = columns(params.get("moduleId"));
        List<String> words = new ArrayList<>();
        try {
            for (JsonObject word : objects(JsonParser.parseString(params.get("result")).getAsJsonObject().getAsJsonArray("words_result"))) {
                words.add(str(word, "words"));
            }
        } catch (RuntimeException e) {
            return fail("识别结果格式有误");
        }
        if (columns == null) {
            return fail("模块不存在");
        }
        Pattern number = Pattern.compile("^[^0-9]*?(\\d+(\\.\\d+)?)");
        JsonObject values = new JsonObject();
        for (JsonObject field : objects(columns.getAsJsonArray("Fields"))) {
            String name = str(field, "ColumnName");
            for (int i = 0; i < words.size() && !values.has(str(field, "Id")); i++) {
                if (words.get(i).startsWith(name)) {
                    String rest = words.get(i).substring(name.length());
                    Matcher m = number.matcher(rest.isEmpty() && i + 1 < words.size() ? words.get(i + 1) : rest);
                    if (m.find()) {
                        values.addProperty(str(field, "Id"), m.group(1));
                    }
                }
            }
        }
        return ok(new JsonPrimitive(values.toString()));
    }

    private String followPictures(String patientId, String visitId) {
        if (find("Patients", "PatientId", patientId) == null) {
            return fail("患者不存在");
        }
        List<JsonObject> pictures = pictures(patientId, visitId);
        Collections.sort(pictures, (a, b) -> str(b, "UpTime").compareTo(str(a, "UpTime")));
        Map<String, JsonArray> times = new LinkedHashMap<>();
        for (JsonObject picture : pictures) {
            JsonObject item = new JsonObject();
            item.addProperty("Id", str(picture, "Id"));
            item.addProperty("ImgUrl", url(picture));
            item.addProperty("MenuName", str(picture, "MenuName"));
            item.addProperty("PictureStatus", num(picture, "ApproveStatus"));
            if (!times.containsKey(str(picture, "UpTime"))) {
                times.put(str(picture, "UpTime"), new JsonArray());
            }
            times.get(str(picture, "UpTime")).add(item);
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonArray> e : times.entrySet()) {
            JsonObject time = new JsonObject();
            time.addProperty("UpTime", e.getKey());
            time.add("Pictures", e.getValue());
            data.add(time);
        }
        return ok(data);
    }

    private JsonObject patientJson(JsonObject patient) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"PatientId", "PatientName", "PatientNumber", "CreateTime", "Sex", "Mobile", "DiagnosisType", "HosId"}) {
            o.addProperty(key, str(patient, key));
        }
        o.addProperty("Age", age(patient));
        o.addProperty("NextVisitTime", nextVisit(patient));
        o.addProperty("GroupName", str(find("Groups", "GroupId", str(patient, "GroupId")), "GroupName"));
        o.addProperty("TransformState", state(patient));
        JsonObject last = lastVisit(patient);
        o.addProperty("Completion", last == null ? 0 : completion(last));
        o.addProperty("HasImg", pictures(str(patient, "PatientId"), null).isEmpty() ? 0 : 1);
        JsonObject first = baseVisit(patient);
        o.addProperty("DataId", str(first, "VisitId"));
        o.addProperty("MongoId", str(first, "VisitId"));
        o.addProperty("LinkUrl", base + "patientinfo?patientid=" + str(patient, "PatientId"));
        JsonArray other = new JsonArray();
        other.add("分组：" + str(o, "GroupName"));
        other.add("入组：" + str(patient, "CreateTime").substring(0, 10));
        o.add("ShowOtherInfo", other);
        JsonArray doubt = new JsonArray();
        for (JsonObject picture : pictures(str(patient, "PatientId"), null)) {
            if (num(picture, "ApproveStatus") == -1) {
                doubt.add(imageJson(picture));
            }
        }
        o.add("DoubtImg", doubt);
        if (last != null) {
            o.add("LastVisitData", visitJson(last));
        }
        return o;
    }

    private JsonObject visitJson(JsonObject visit) {
        JsonObject group = group(str(visit, "ConfigId"));
        JsonObject o = new JsonObject();
        o.addProperty("VisitId", str(visit, "VisitId"));
        o.addProperty("ConfigId", str(visit, "ConfigId"));
        o.addProperty("DataId", str(visit, "VisitId"));
        o.addProperty("MongoId", str(visit, "VisitId"));
        o.addProperty("VistName", str(group, "VisitName"));
        o.addProperty("VisitDate", str(visit, "VisitDate"));
        o.addProperty("VisitType", num(group, "VisitType"));
        o.addProperty("TransformState", visitState(visit));
        o.addProperty("Completion", completion(visit));
        o.addProperty("IsHaveImg", pictures(str(visit, "PatientId"), str(visit, "VisitId")).isEmpty() ? 0 : 1);
        o.addProperty("ElseVisit", 0);
        o.addProperty("LinkUrl", base + "patientinfo?patientid=" + str(visit, "PatientId"));
        return o;
    }

    private JsonObject imageJson(JsonObject picture) {
        JsonObject o = new JsonObject();
        o.addProperty("ImgId", str(picture, "Id"));
        o.addProperty("Img_Url", url(picture));
        o.addProperty("Patient_Id", str(picture, "PatientId"));
        o.addProperty("Approve_Type", num(picture, "Approve_Type"));
        o.addProperty("ApproveStatus", num(picture, "ApproveStatus"));
        o.addProperty("ApproveTypeStr", str(picture, "ApproveTypeStr"));
        o.addProperty("ModuleId", str(picture, "MenuId"));
        o.addProperty("ModuleName", str(picture, "MenuName"));
        o.addProperty("Remark", str(picture, "Remark"));
        return o;
    }

    private JsonObject newPatient(JsonObject doctor, String projectId, String hosId) {
        JsonObject project = find("Projects", "Id", projectId);
        int count = 0;
        for (JsonObject patient : all("Patients")) {
            count += str(patient, "ProjectId").equals(projectId) ? 1 : 0;
        }
        JsonObject patient = new JsonObject();
        patient.addProperty("PatientId", UUID.randomUUID().toString());
        patient.addProperty("DoctorId", str(doctor, "UserId"));
        patient.addProperty("ProjectId", projectId);
        patient.addProperty("HosId", empty(hosId) ? str(project.getAsJsonArray("ChargeHospital").get(0).getAsJsonObject(), "Id") : hosId);
        patient.addProperty("PatientNumber", String.format("%s-%04d", str(project, "NumberPrefix"), count + 1));
        patient.addProperty("CreateTime", LocalDateTime.now().format(TIME));
        patient.add("Visits", new JsonArray());
        newVisit(patient, str(baseGroup(), "VisitId"));
        db.getAsJsonArray("Patients").add(patient);
        return patient;
    }

    private JsonObject newVisit(JsonObject patient, String configId) {
        if (!patient.has("Visits")) {
            patient.add("Visits", new JsonArray());
        }
        JsonObject visit = new JsonObject();
        visit.addProperty("VisitId", UUID.randomUUID().toString());
        visit.addProperty("PatientId", str(patient, "PatientId"));
        visit.addProperty("ConfigId", configId);
        visit.addProperty("VisitDate", LocalDate.now().toString());
        visit.addProperty("TransformState", 1);
        visit.add("Modules", new JsonObject());
        patient.getAsJsonArray("Visits").add(visit);
        return visit;
    }

    /** Writes the patient's attributes into the base module of its base visit, keeping the other fields' values. */
    private void writeBase(JsonObject patient) {
        JsonObject baseMenu = menus(baseGroup(), false).get(0);
        String moduleId = str(baseMenu, "ModuleId");
        JsonObject modules = baseVisit(patient).getAsJsonObject("Modules");
        JsonArray fields = new JsonArray();
        if (modules.has(moduleId)) {
            for (JsonObject field : objects(modules.getAsJsonArray(moduleId).get(0).getAsJsonObject().getAsJsonArray("FieldCollection"))) {
                if (!ATTRIBUTES.containsKey(str(field, "FieldName"))) {
                    fields.add(field);
                }
            }
        }
        // Every column of the form is written, empty where there is no value, as the app saves it.
        for (JsonObject column : objects(columns(moduleId).getAsJsonArray("Fields"))) {
            String value = str(patient, ATTRIBUTES.get(str(column, "MapName")));
            if (!ATTRIBUTES.containsKey(str(column, "MapName")) && find(fields, "FieldName", str(column, "MapName")) != null) {
                continue;
            }
            String key = "";
            for (JsonObject option : objects(column.getAsJsonArray("Option"))) {
                if (value.equals(str(option, "SelectData")) || value.equals(str(option, "SelectValue"))) {
                    value = str(option, "SelectValue");
                    key = str(option, "SelectData");
                }
            }
            JsonObject field = new JsonObject();
            field.addProperty("FieldID", str(column, "Id"));
            field.addProperty("FieldName", str(column, "MapName"));
            field.addProperty("FieldDisplayName", str(column, "ColumnName"));
            field.addProperty("EnName", "");
            field.addProperty("FieldInputType", num(column, "ColumnInputType"));
            field.addProperty("InputValue", value);
            field.addProperty("InputKey", key);
            field.addProperty("CurrentUnit", "");
            field.addProperty("IsControlShow", "true");
            fields.add(field);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("TableId", moduleId);
        bean.addProperty("TableName", str(baseMenu, "MenuName"));
        bean.add("FieldCollection", fields);
        JsonArray beans = new JsonArray();
        beans.add(bean);
        modules.add(moduleId, beans);
    }

    /** A field's value as the patient attribute keeps it: choice fields by text, the group by id. */
    private static String value(List<JsonObject> fields, String mapName) {
        for (JsonObject field : fields) {
            if (mapName.equals(str(field, "FieldName"))) {
                boolean choice = num(field, "FieldInputType") == 1 || num(field, "FieldInputType") == 3;
                return choice && !mapName.equals("group") && !empty(str(field, "InputKey")) ? str(field, "InputKey") : str(field, "InputValue");
            }
        }
        return "";
    }

    /** 3 when a picture was rejected, else the monitoring state the seed gives, else the last visit's. */
    private int state(JsonObject patient) {
        for (JsonObject picture : pictures(str(patient, "PatientId"), null)) {
            if (num(picture, "ApproveStatus") == -1) {
                return 3;
            }
        }
        JsonObject last = lastVisit(patient);
        return patient.has("State") ? num(patient, "State") : last == null ? 1 : num(last, "TransformState");
    }

    private int visitState(JsonObject visit) {
        for (JsonObject picture : pictures(str(visit, "PatientId"), str(visit, "VisitId"))) {
            if (num(picture, "ApproveStatus") == -1) {
                return 3;
            }
        }
        return num(visit, "TransformState");
    }

    /** CRB sub-status: "2" (已提交) when every visit is committed, else "1" (未提交). */
    private String commitStatus(JsonObject patient) {
        for (JsonObject visit : objects(patient.getAsJsonArray("Visits"))) {
            if (num(visit, "TransformState") != 2) {
                return "1";
            }
        }
        return "2";
    }

    /** Percentage of the visit's top menus that hold data or pictures. */
    private int completion(JsonObject visit) {
        List<JsonObject> menus = menus(group(str(visit, "ConfigId")), false);
        List<JsonObject> pictures = pictures(str(visit, "PatientId"), str(visit, "VisitId"));
        int filled = 0;
        for (JsonObject menu : menus) {
            boolean done = visit.getAsJsonObject("Modules").has(str(menu, "ModuleId"));
            for (JsonObject picture : pictures) {
                done |= menu(menu, null, str(picture, "MenuId")) != null;
            }
            filled += done ? 1 : 0;
        }
        return menus.isEmpty() ? 0 : filled * 100 / menus.size();
    }

    private JsonObject lastVisit(JsonObject patient) {
        JsonObject last = null;
        for (JsonObject visit : objects(patient.getAsJsonArray("Visits"))) {
            last = last == null || str(visit, "VisitDate").compareTo(str(last, "VisitDate")) >= 0 ? visit : last;
        }
        return last;
    }

    /** The next visit the last visit names, else four weeks after it. */
    private String nextVisit(JsonObject patient) {
        JsonObject last = lastVisit(patient);
        if (last == null) {
            return "";
        }
        return last.has("NextVisit") ? str(last, "NextVisit") : LocalDate.parse(str(last, "VisitDate")).plusDays(28).toString();
    }

    private static String age(JsonObject patient) {
        String birthday = str(patient, "Birthday");
        String card = str(patient, "IdCard");
        if (birthday.isEmpty() && card.length() == 18) {
            birthday = card.substring(6, 10) + "-" + card.substring(10, 12) + "-" + card.substring(12, 14);
        }
        try {
            return String.valueOf(Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static boolean matches(JsonObject patient, String text) {
        if (empty(text)) {
            return true;
        }
        for (String key : new String[]{"PatientName", "PatientNumber", "Mobile", "NameShort"}) {
            if (str(patient, key).toLowerCase().contains(text.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- store look-ups

    private JsonObject login(String loginName, String password) {
        JsonObject doctor = find("Doctors", "LoginName", loginName);
        return doctor != null && !empty(password) && password.equals(str(doctor, "Password")) ? doctor : null;
    }

    private JsonObject doctorJson(JsonObject doctor) {
        JsonObject o = doctor.deepCopy();
        o.remove("Password");
        o.remove("ProjectIds");
        JsonArray projects = new JsonArray();
        for (JsonElement id : doctor.getAsJsonArray("ProjectIds")) {
            projects.add(find("Projects", "Id", id.getAsString()));
        }
        o.add("Project", projects);
        return o;
    }

    /** The project when the user exists and takes part in it. */
    private JsonObject ownProject(String userId, String projectId) {
        JsonObject doctor = find("Doctors", "UserId", userId);
        return doctor != null && doctor.getAsJsonArray("ProjectIds").contains(new JsonPrimitive(String.valueOf(projectId)))
                ? find("Projects", "Id", projectId) : null;
    }

    private List<JsonObject> patients(String userId, String projectId) {
        List<JsonObject> patients = new ArrayList<>();
        for (JsonObject patient : all("Patients")) {
            if (str(patient, "DoctorId").equals(userId) && str(patient, "ProjectId").equals(projectId)) {
                patients.add(patient);
            }
        }
        return patients;
    }

    private JsonObject visit(String visitId) {
        for (JsonObject patient : all("Patients")) {
            JsonObject visit = find(patient.getAsJsonArray("Visits"), "VisitId", visitId);
            if (visit != null) {
                return visit;
            }
        }
        return null;
    }

    private JsonObject baseVisit(JsonObject patient) {
        for (JsonObject visit : objects(patient.getAsJsonArray("Visits"))) {
            if (num(group(str(visit, "ConfigId")), "VisitType") == 1) {
                return visit;
            }
        }
        return null;
    }

    /** The patient's pictures, of one visit when visitId names a visit record or a visit config. */
    private List<JsonObject> pictures(String patientId, String visitId) {
        List<JsonObject> pictures = new ArrayList<>();
        for (JsonObject picture : all("Pictures")) {
            JsonObject visit = empty(visitId) ? null : visit(str(picture, "VisitId"));
            if (str(picture, "PatientId").equals(patientId) && (empty(visitId)
                    || visitId.equals(str(picture, "VisitId")) || visit != null && visitId.equals(str(visit, "ConfigId")))) {
                pictures.add(picture);
            }
        }
        return pictures;
    }

    private JsonObject addPicture(JsonObject visit, String menuId, String menuName, String remark, String url) {
        JsonObject picture = new JsonObject();
        picture.addProperty("Id", UUID.randomUUID().toString());
        picture.addProperty("PatientId", str(visit, "PatientId"));
        picture.addProperty("VisitId", str(visit, "VisitId"));
        picture.addProperty("MenuId", menuId == null ? "" : menuId);
        picture.addProperty("MenuName", menuName == null ? "" : menuName);
        picture.addProperty("ImgUrl", url);
        picture.addProperty("UpTime", LocalDateTime.now().format(MINUTE));
        picture.addProperty("ApproveStatus", 0);
        picture.addProperty("Approve_Type", 0);
        picture.addProperty("ApproveTypeStr", "");
        picture.addProperty("Remark", remark == null ? "" : remark);
        db.getAsJsonArray("Pictures").add(picture);
        return picture;
    }

    /** Image addresses given as a JSON list (of strings or of image objects) or comma-separated. */
    private static List<String> urls(String text) {
        List<String> urls = new ArrayList<>();
        if (empty(text)) {
            return urls;
        }
        if (text.trim().startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(text).getAsJsonArray()) {
                urls.add(e.isJsonObject() ? str(e.getAsJsonObject(), e.getAsJsonObject().has("Img_Url") ? "Img_Url" : "ImgUrl") : e.getAsString());
            }
        } else {
            urls.addAll(Arrays.asList(text.split(",")));
        }
        List<String> trimmed = new ArrayList<>();
        for (String url : urls) {
            if (!url.trim().isEmpty()) {
                trimmed.add(url.trim());
            }
        }
        return trimmed;
    }

    private String url(JsonObject picture) {
        String url = str(picture, "ImgUrl");
        return url.contains("://") ? url : base + url;
    }

    private JsonObject group(String visitId) {
        return find(db.getAsJsonArray("MenuGroups"), "VisitId", visitId);
    }

    private JsonObject baseGroup() {
        return find(db.getAsJsonArray("MenuGroups"), "VisitType", "1");
    }

    private JsonObject followGroup() {
        return find(db.getAsJsonArray("MenuGroups"), "VisitType", "2");
    }

    private JsonObject columns(String moduleId) {
        JsonElement columns = moduleId == null ? null : db.getAsJsonObject("Columns").get(moduleId);
        return columns == null ? null : columns.getAsJsonObject();
    }

    /** The menus of a visit config: top menus, or with nested true also their child menus. */
    private static List<JsonObject> menus(JsonObject group, boolean nested) {
        List<JsonObject> menus = new ArrayList<>();
        for (JsonObject menu : objects(group == null ? null : group.getAsJsonArray("MenuList"))) {
            menus.add(menu);
            if (nested) {
                menus.addAll(objects(menu.getAsJsonArray("ChildMenuList")));
            }
        }
        return menus;
    }

    /** The menu (a top menu or a child) of a visit config, or under one menu, whose ModuleId matches. */
    private static JsonObject menu(JsonObject groupOrMenu, String moduleId) {
        return menu(groupOrMenu, moduleId, null);
    }

    private static JsonObject menu(JsonObject groupOrMenu, String moduleId, String id) {
        List<JsonObject> menus = new ArrayList<>();
        if (groupOrMenu != null && groupOrMenu.has("MenuList")) {
            menus = menus(groupOrMenu, true);
        } else if (groupOrMenu != null) {
            menus.add(groupOrMenu);
            menus.addAll(objects(groupOrMenu.getAsJsonArray("ChildMenuList")));
        }
        for (JsonObject menu : menus) {
            if (moduleId != null && moduleId.equals(str(menu, "ModuleId")) || id != null && id.equals(str(menu, "Id"))) {
                return menu;
            }
        }
        return null;
    }

    private List<JsonObject> all(String name) {
        return objects(db.getAsJsonArray(name));
    }

    private JsonObject find(String name, String key, String value) {
        return find(db.getAsJsonArray(name), key, value);
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonObject o : objects(array)) {
            if (!empty(value) && value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    private boolean remove(String name, JsonObject o) {
        return remove(db.getAsJsonArray(name), o);
    }

    private static boolean remove(JsonArray array, JsonObject o) {
        return o != null && array.remove(o);
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null || key == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The yyyy-MM-dd date a text starts with, or "" when it starts with none. */
    private static String date(String text) {
        try {
            return LocalDate.parse(text.substring(0, 10)).toString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static void daysAgo(JsonObject o, String key, String time) {
        if (o.has("DaysAgo")) {
            o.addProperty(key, LocalDate.now().minusDays(num(o, "DaysAgo")) + time);
            o.remove("DaysAgo");
        }
    }

    // ---------------------------------------------------------------- replies

    private static String ok(JsonElement data) {
        return ok(data, "");
    }

    /** Success whose ErrorMsg the app shows, naming what was done. */
    private static String ok(JsonElement data, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Result", 1);
        reply.addProperty("ErrorMsg", message);
        reply.add("Data", data);
        return reply.toString();
    }

    /** Failure; ErrMsg repeats ErrorMsg for the WeChat bind reply, which reads that key. */
    private static String fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Result", 0);
        reply.addProperty("ErrorMsg", message);
        reply.addProperty("ErrMsg", message);
        return reply.toString();
    }

    private static String page(List<JsonObject> items, Map<String, String> params) {
        int index;
        int size;
        try {
            index = Integer.parseInt(params.get("pageIndex"));
            size = params.containsKey("pageSize") ? Integer.parseInt(params.get("pageSize")) : 10;
        } catch (NumberFormatException e) {
            return fail("分页参数有误");
        }
        if (index < 1 || size < 1) {
            return fail("分页参数有误");
        }
        JsonArray data = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(items.size(), index * size); i++) {
            data.add(items.get(i));
        }
        return ok(data);
    }

    private synchronized byte[] placeholder() throws IOException {
        if (placeholder == null) {
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 96; x++) {
                for (int y = 0; y < 96; y++) {
                    image.setRGB(x, y, Color.GRAY.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            placeholder = out.toByteArray();
        }
        return placeholder;
    }

    private static void form(String text, Map<String, String> params) throws IOException {
        if (empty(text)) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
