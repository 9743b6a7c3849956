/*
 * Answers every endpoint inside this process from one state map read from the seed file: each
 * request is decoded, answered under the server's lock and written back as JSON. Nothing leaves
 * the process but the HTTP reply, and every change is lost on reset or restart.
 */
package server;

/*
 * Stand-in for the app's mobile-client server, which cannot be had. The app posts to many host names
 * (www.carservice.example, api.vehicle.example, ... see hosts beside this file); this one HTTPS server
 * answers them all on 127.0.0.1, routing on the last path segment (the endpoint name), so every host
 * and both /MobileClient/ and /MobileClient2/ reach it.
 *
 * Request: POST form field requestJSON holding a JSON object of string params (VolleyUtil). A request
 * with a sign must carry the app's sign (6003 otherwise). Without requestJSON the plain form/query
 * fields are taken, for curl. Reply: a JSON object whose int errorCode is 0 on success, otherwise a
 * code DataManager.showErrorByCode knows (10010 unknown user, 1006 wrong password, 3001 unknown VIN,
 * 20011 VIN used by another account, 20012 VIN format, 3004 box number unknown or taken, 2004 no car,
 * 2007 account already has its car, 2008 a box needs a car, 9998 no box so no vehicle data,
 * 3020 GPS off, 30010 control not supported, 10011 the account logged in elsewhere (a request
 * carrying an older mobileUUID), 10014 nickname already changed, 1002/1003 nickname taken/format,
 * 1004 password format, 7002 coupon used up, 4001 goods not found, 10015 more than 3 reset SMS a
 * day, 20015 mileage format, 99998 bad parameter).
 *
 * State lives in memory, loaded from seed.json (-Dapiserver.seed=..., default
 * stubs/server/seed.json, relative to the working directory). userGroupId (the app's
 * UserType.getValue()): 1 = visitor (no car), 2 = general (car, no box),
 * 3 = autolink general (car with a box). Login hands out a new mobileUUID; requests with an older
 * one get 10011.
 * The vehicle side is plain: readings, warnings, score and maintenance follow from the stored car
 * (mileage, fuel, battery, tyres, faults, door/window/engine state changed by control commands);
 * daily distance is a fixed function of VIN and date (zero on the car's idleDays, counted back
 * from today, and before its historyDays); tracks are loops of that length ending at the car's
 * position; statistics and driving advice sum those days.
 * Ad and tip images are small generated PNGs served under .../ad_<id>.png and .../tip_<id>.png.
 *
 * Endpoints whose answers the screens hand to the models whole (login, add car, add box, car information,
 * tips), shaped after those models:
 *   userLoginV3 {account, password} -> user {userId, account, nickName, mobileUUID, headImage1, headImage2,
 *     userVehicleCount, userGroupId}, userGroupId, userVehicle (model Vehicle: id, vin, tboxNumber, plate, engineNO,
 *     thisMileage, vehicleModel {vehicleModelName, engineType, vehicleYear, vehicleBrand {vehicleBrandName}}) when it has a car;
 *   checkVINV3 {vin} -> vin, vehicleModel;  addUserVehicleV3 {vin} and addVehicleTboxV3 {tboxNumber} -> userVehicle, userGroupId;
 *   deleteUserVehicleV3 -> userGroupId;  getTipsListV3 -> tipsList [{id, title, detail, image, addDate}].
 *
 * TLS key: the key store given by -Djavax.net.ssl.trustStore (else target/server.jks), password
 * changeit, made with keytool when missing, with a SAN for 127.0.0.1 and every name in the hosts
 * file (-Djdk.net.hosts.file, else stubs/server/hosts). The same file is the clients' trust store.
 *
 * Run: java stubs/server/ApiServer.java [port]   (port 443 by default)
 * Tests: ApiServer s = ApiServer.start(443); ... s.reset(); ... s.stop();  s.state() is the live state.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

@SuppressWarnings("unchecked")
public class ApiServer {

	private static final String PASSWORD = "changeit";
	/** Endpoints answered without looking up the requesting user. */
	private static final List<String> OPEN = Arrays.asList("userLoginV3", "resetPasswordSMSV3", "getAdListV3",
			"getTipsListV3", "UploadPushRegInfo");
	static boolean verbose;

	private final HttpsServer server;
	private final ExecutorService pool;
	private Map<String, Object> state;
	private long seq;

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
		verbose = true;
		start(port);
		System.out.println("ApiServer: https://127.0.0.1:" + port + "/ (Ctrl-C to stop)");
	}

	private static ApiServer running;

	/** Starts the stand-in on 127.0.0.1:port with the seed state; one already running on that port is handed back as it is. */
	public static synchronized ApiServer start(int port) throws Exception {
		if (running == null || running.port() != port) {
			running = new ApiServer(port);
		}
		return running;
	}

	private ApiServer(int port) throws Exception {
		reset();
		String storePath = System.getProperty("javax.net.ssl.trustStore", "target/server.jks");
		File storeFile = new File(storePath);
		if (!storeFile.exists()) {
			makeKeyStore(storeFile);
		}
		KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
		try (java.io.InputStream in = Files.newInputStream(storeFile.toPath())) {
			store.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, PASSWORD.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 }), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "ApiServer");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(pool);
		server.createContext("/", this::serve);
		server.start();
	}

	public void stop() {
		synchronized (ApiServer.class) {
			if (running == this) {
				running = null;
			}
		}
		server.stop(0);
		pool.shutdownNow();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Puts every account, car, box, setting and feedback back to the seed. */
	public synchronized void reset() throws IOException {
		String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("apiserver.seed",
				"stubs/server/seed.json"))), StandardCharsets.UTF_8);
		state = (Map<String, Object>) new Json(seed).value();
		state.put("sms", new ArrayList<Object>());
		seq = 1000;
	}

	/** The live state (accounts, vehicles, boxes, feedback, sms ...), for tests to read. */
	public synchronized Map<String, Object> state() {
		return state;
	}

	private static void makeKeyStore(File storeFile) throws Exception {
		StringBuilder san = new StringBuilder("ip:127.0.0.1");
		File hosts = new File(System.getProperty("jdk.net.hosts.file", "stubs/server/hosts"));
		if (hosts.exists()) {
			for (String line : Files.readAllLines(hosts.toPath())) {
				String[] parts = line.trim().split("\\s+");
				for (int i = 1; !line.trim().startsWith("#") && i < parts.length; i++) {
					san.append(",dns:").append(parts[i]);
				}
			}
		}
		if (storeFile.getAbsoluteFile().getParentFile() != null) {
			storeFile.getAbsoluteFile().getParentFile().mkdirs();
		}
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "server",
				"-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=127.0.0.1", "-ext", "SAN=" + san,
				"-keystore", storeFile.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD, "-noprompt")
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		if (p.waitFor() != 0) {
			throw new IOException("keytool failed for " + storeFile);
		}
	}

	// ------------------------------------------------------------------ HTTP

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String name = path.substring(path.lastIndexOf('/') + 1);
			if (name.endsWith(".png")) {
				byte[] png;
				synchronized (this) {
					png = image(name);
				}
				send(ex, 200, "image/png", png);
				return;
			}
			Map<String, String> form = new HashMap<>();
			readForm(ex.getRequestURI().getRawQuery(), form);
			readForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
			String host = ex.getRequestHeaders().getFirst("Host");
			Map<String, Object> reply;
			synchronized (this) {
				reply = answer(name, params(form), host == null ? "www.carservice.example" : host);
			}
			if (verbose) {
				System.out.println(name + " " + form.getOrDefault("requestJSON", form.toString()) + " -> "
						+ (reply == null ? "404" : reply.get("errorCode")));
			}
			if (reply == null) {
				send(ex, 404, "text/plain", ("no endpoint " + name).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "application/json;charset=UTF-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static void readForm(String text, Map<String, String> form) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	/** The app's sign: MD5 of every value but the sign, with the app key of its appid, sorted (empty first), joined by '&'. */
	private static String sign(Map<String, String> p) {
		List<String> values = new ArrayList<>();
		for (Map.Entry<String, String> e : p.entrySet()) {
			if (!e.getKey().equals("sign")) {
				values.add(e.getValue());
			}
		}
		values.add("YOUR_APP_ID".equals(p.get("appid")) ? "YOUR_APP_KEY" : "");
		java.util.Collections.sort(values);
		StringBuilder hex = new StringBuilder();
		try {
			for (byte b : java.security.MessageDigest.getInstance("MD5").digest(String.join("&", values).getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		return hex.toString();
	}

	/** The requestJSON object as strings; null when it is not a JSON object. */
	private static Map<String, String> params(Map<String, String> form) {
		if (!form.containsKey("requestJSON")) {
			return form;
		}
		Map<String, String> p = new HashMap<>();
		try {
			Object o = new Json(form.get("requestJSON")).value();
			for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
				p.put(e.getKey(), e.getValue() == null ? "" : text(e.getValue()));
			}
		} catch (RuntimeException e) {
			return null;
		}
		return p;
	}

	// ------------------------------------------------------------------ endpoints

	private Map<String, Object> answer(String name, Map<String, String> p, String host) {
		if (p == null) {
			return err(99998);
		}
		if (p.containsKey("sign") && !p.get("sign").equals(sign(p))) {
			return err(6003);
		}
		String uid = p.getOrDefault("userId", "").trim();
		Map<String, Object> acct = null;
		if (!OPEN.contains(name) && !uid.isEmpty() && !uid.equals("-1")) {
			acct = find("accounts", "userId", uid);
			if (acct == null) {
				return err(10010);
			}
			String token = p.getOrDefault("mobileUUID", "");
			token = token.isEmpty() ? p.getOrDefault("mobileUUID2", "") : token;
			if (!token.isEmpty() && !token.equals(S(acct, "mobileUUID"))) {
				return err(10011);
			}
		}
		Map<String, Object> car = acct != null ? car(acct) : uid.equals("-1") ? find("vehicles", "vin", S(state, "demoVin")) : null;
		Map<String, Object> box = car == null ? null : find("boxes", "number", S(car, "tbox"));
		// the answer of an endpoint that needs a car with a box, when the user has none
		Map<String, Object> noBox = car == null ? err(acct == null ? 10010 : 2004) : box == null ? err(9998) : null;
		long now = System.currentTimeMillis();

		switch (name) {
		// ---- account and car
		case "userLoginV3": {
			String account = p.getOrDefault("account", p.getOrDefault("mobile", ""));
			Map<String, Object> a = find("accounts", "account", account);
			if (a == null) {
				return err(10010);
			}
			if (!S(a, "password").equals(p.get("password"))) {
				return err(1006);
			}
			a.put("mobileUUID", UUID.randomUUID().toString().replace("-", ""));
			Map<String, Object> r = ok("user", user(a), "userGroupId", group(a));
			if (car(a) != null) {
				r.put("userVehicle", vehicle(car(a), a));
			}
			return r;
		}
		case "checkVINV3":
		case "addUserVehicleV3": {
			String vin = p.getOrDefault("vin", "").trim().toUpperCase();
			if (!vin.matches("[A-HJ-NPR-Z0-9]{17}")) {
				return err(20012);
			}
			Map<String, Object> v = find("vehicles", "vin", vin);
			if (v == null || vin.equals(S(state, "demoVin"))) {
				return err(3001);
			}
			Map<String, Object> owner = find("accounts", "vin", vin);
			if (owner != null && owner != acct) {
				return err(20011);
			}
			if (name.equals("checkVINV3")) {
				return ok("vin", vin, "vehicleModel", model(v));
			}
			if (acct == null) {
				return err(10010);
			}
			if (car != null && car != v) {
				return err(2007);
			}
			for (String k : new String[] { "plate", "engineNO" }) {
				if (!p.getOrDefault(k, "").isEmpty()) {
					v.put(k, p.get(k));
				}
			}
			String km = p.getOrDefault("mileage", p.getOrDefault("thisMileage", ""));
			if (km.matches("\\d+")) {
				v.put("mileage", Long.parseLong(km));
			}
			acct.put("vin", vin);
			return ok("userVehicle", vehicle(v, acct), "userGroupId", group(acct));
		}
		case "addVehicleTboxV3": {
			if (acct == null) {
				return err(10010);
			}
			if (car == null) {
				return err(2008);
			}
			if (!p.getOrDefault("vin", "").isEmpty() && !p.get("vin").equalsIgnoreCase(S(car, "vin"))) {
				return err(2005);
			}
			String number = p.getOrDefault("tboxNumber", p.getOrDefault("tbox", "")).trim();
			Map<String, Object> b = find("boxes", "number", number);
			Map<String, Object> holder = find("vehicles", "tbox", number);
			if (b == null || (holder != null && holder != car)) {
				return err(3004);
			}
			car.put("tbox", number);
			return ok("userVehicle", vehicle(car, acct), "userGroupId", group(acct));
		}
		case "deleteUserVehicleV3":
			if (acct == null) {
				return err(10010);
			}
			if (car == null) {
				return err(2004);
			}
			acct.put("vin", "");
			return ok("userGroupId", group(acct));
		case "getOneUserVehicleV3":
			if (acct == null) {
				return err(10010);
			}
			return car == null ? err(2004) : ok("userVehicle", vehicle(car, acct));
		case "UploadPushRegInfo": {
			Map<String, Object> a = find("accounts", "account", p.getOrDefault("mobile", ""));
			if (a == null) {
				return err(10010);
			}
			a.put("registrationId", p.getOrDefault("registrationId", ""));
			a.put("deviceId", p.getOrDefault("deviceId", ""));
			return ok();
		}

		// ---- check
		case "getVehicleStatusV3":
		case "getVirtualVehicleStatusV3": {
			if (car == null) {
				return err(acct == null ? 10010 : 2004);
			}
			boolean live = name.equals("getVehicleStatusV3");
			if (live && box == null) {
				return err(9998);
			}
			if (!live) {
				String km = p.getOrDefault("kilometer", "").trim();
				if (!km.matches("\\d+(\\.\\d+)?")) {
					return err(20015);
				}
				car.put("mileage", Math.round(Double.parseDouble(km)));
			}
			return report(car, live, now);
		}
		case "getVehicleDriveStatesV3":
			return noBox != null ? noBox : ok("vehicleStatus", driveState(car));
		case "getWaringDetailV3": {
			Map<String, Object> w = find("warningCatalog", "id", p.getOrDefault("waringId", ""));
			return w == null ? err(3001) : ok("detialPage", M("waringDetailText", S(w, "detail")));
		}
		case "addVehicleUserConfirmV3":
			if (car == null) {
				return err(acct == null ? 10010 : 2004);
			}
			car.put("lastMaintenanceKm", L(car, "mileage"));
			return ok();
		case "get4SStorePosterPage": {
			Map<String, Object> v = p.getOrDefault("vin", "").isEmpty() ? car : find("vehicles", "vin", p.get("vin"));
			if (v == null) {
				return err(3001);
			}
			return ok("url", S(O(v, "store"), "url"), "phone", S(O(v, "store"), "phone"), "name", S(O(v, "store"), "name"));
		}

		// ---- control
		case "getVehicleControlTypeListV3":
			if (car == null && acct == null) {
				return err(10010);
			}
			return ok("controllType", box == null ? new ArrayList<Object>() : A(box, "controlTypes"));
		case "sendControllorderOrderV3": {
			if (noBox != null) {
				return noBox;
			}
			long flag = toLong(p.get("flag"));
			if (!A(box, "controlTypes").contains(flag)) {
				return err(30010);
			}
			String[] keys = { null, "windowsOpen", "windowsOpen", null, "trunkOpen", "tankOpen", "engineOn", "engineOn", "locked", null };
			boolean[] values = { false, false, true, false, true, true, false, true, true, false };
			if (flag == 15) {
				// No command reaches a car here. The flag only changes the stored lock, window,
				// trunk, tank or engine state, which later drive states, checks and readings then
				// show.
				car.put("locked", false);
			} else if (flag < keys.length && keys[(int) flag] != null) {
				car.put(keys[(int) flag], values[(int) flag]);
			}
			car.put("lastCommand", flag);
			car.put("lastCommandTime", now);
			return ok("vehicleStatus", driveState(car));
		}
		case "getLightTimeV3":
		case "getAutoLockV3":
		case "modifyLightTimeV3":
		case "setAutoLockV3":
		case "getControlSwitchTermV3":
		case "setControlSwitchTermV3":
		case "getBoxVersionV3":
			if (noBox != null) {
				return noBox;
			}
			return boxSetting(name, p, car, box, now);

		// ---- data
		case "getVehicleComputerV3":
		case "getWeekStatisticsAnalysisV3":
		case "getMonthStatisticsAnalysisV3":
		case "getDriverAdviceV3":
			if (noBox != null) {
				return noBox;
			}
			if (name.equals("getVehicleComputerV3")) {
				return ok("vehicleComputer", computer(car));
			}
			if (name.equals("getDriverAdviceV3")) {
				return ok("driverAdvicePage", advice(car));
			}
			return statistics(car, acct, name.startsWith("getWeek"), (int) toLong(p.getOrDefault("page", "-1")));

		// ---- service tab
		case "getAdListV3": {
			List<Object> ads = new ArrayList<>();
			for (Object o : A(state, "ads")) {
				Map<String, Object> ad = (Map<String, Object>) o;
				ads.add(M("id", ad.get("id"), "title", ad.get("title"), "imgUrl", "https://" + host + "/MobileClient2/ad_"
						+ S(ad, "id") + ".png", "link", ad.get("link")));
			}
			return ok("adList", ads);
		}
		case "getChezhilUrlV3":
			return acct == null ? err(10010) : ok("url", S(state, "chezhilUrl") + "?userId=" + S(acct, "userId"));

		// ---- map and settings
		case "getSettingInfoV3":
			return acct == null ? err(10010) : ok("gpsStatus", acct.get("gpsStatus"), "oilType", S(acct, "oilType"));
		case "getVehicleLocationV3":
		case "getVehicleHistoricalTrackV3": {
			if (noBox != null) {
				return noBox;
			}
			if (acct != null && L(acct, "gpsStatus") != 1) {
				return err(3020);
			}
			if (name.equals("getVehicleLocationV3")) {
				return ok("lat", D(car, "lat"), "lng", D(car, "lng"));
			}
			return ok("historicalTrack", M("coordinates", track(car, LocalDate.now().plusDays(toLong(p.getOrDefault("page", "0"))))));
		}
		case "modifyVehicleOilV3":
		case "setGpsStatusV3":
		case "modifyUserNickNameV3":
		case "modifyPasswordV3":
		case "modifyUserHeadImageV3":
		case "getcouponurlV3":
		case "addFeedBackV3":
		case "getFeedBackListV3":
		case "addUserFeedBackReplayV3":
			return acct == null ? err(10010) : accountChange(name, p, acct, now);
		case "getTipsListV3": {
			List<Object> tips = new ArrayList<>();
			for (Object o : A(state, "tips")) {
				Map<String, Object> t = new LinkedHashMap<>((Map<String, Object>) o);
				t.remove("color");
				t.put("image", "https://" + host + "/MobileClient2/tip_" + S(t, "id") + ".png");
				tips.add(t);
			}
			return ok("tipsList", tips);
		}
		case "resetPasswordSMSV3": {
			Map<String, Object> a = find("accounts", "account", p.getOrDefault("mobileNumber", "").trim());
			if (a == null) {
				return err(10010);
			}
			String today = LocalDate.now().toString();
			long count = today.equals(S(a, "smsDay")) ? L(a, "smsCount") : 0;
			if (count >= 3) {
				return err(10015);
			}
			a.put("smsDay", today);
			a.put("smsCount", count + 1);
			String account = S(a, "account");
			// The new password is not random: it is the last six characters of the account, or the
			// whole account when that is shorter. No text message is sent; it goes only to the
			// in-memory sms list and, when verbose, to the console.
			a.put("password", account.substring(Math.max(0, account.length() - 6)));
			String sms = account + ": 您的新密码为" + S(a, "password");
			A(state, "sms").add(sms);
			if (verbose) {
				System.out.println("SMS " + sms);
			}
			return ok();
		}
		default:
			return null;
		}
	}

	private Map<String, Object> boxSetting(String name, Map<String, String> p, Map<String, Object> car, Map<String, Object> box, long now) {
		// No box is contacted. A setting is stored at once, and this countdown only turns away the
		// next change until pendingSeconds after the last one. The countdown is rounded up to
		// whole seconds, so 1500 ms left reads as 2.
		long wait = (long) Math.ceil((L(box, name.equals("setAutoLockV3") ? "autoLockUntil" : "switchUntil") - now) / 1000.0);
		switch (name) {
		case "getLightTimeV3":
			return ok("lightTime", box.get("lightTime"));
		case "getAutoLockV3":
			return ok("autoLock", box.get("autoLock"));
		case "getBoxVersionV3":
			return ok("newestVersion", S(state, "newestBoxVersion"), "currentVersion", S(box, "version"));
		case "modifyLightTimeV3":
		case "setAutoLockV3": {
			String status = p.getOrDefault("status", "");
			if (!status.matches("[123]")) {
				return err(99998);
			}
			if (name.equals("modifyLightTimeV3")) {
				box.put("lightTime", 5L * Long.parseLong(status));
				return ok();
			}
			if (wait > 0) {
				return ok("countDown", wait);
			}
			box.put("autoLock", Long.parseLong(status));
			box.put("autoLockUntil", now + 1000 * L(state, "pendingSeconds"));
			return ok("countDown", 0);
		}
		case "getControlSwitchTermV3":
		case "setControlSwitchTermV3": {
			if (!p.getOrDefault("vin", "").isEmpty() && !p.get("vin").equalsIgnoreCase(S(car, "vin"))) {
				return err(2005);
			}
			if (!p.getOrDefault("tbox", "").isEmpty() && !p.get("tbox").equals(S(box, "number"))) {
				return err(3004);
			}
			Map<String, Object> switches = O(box, "switches");
			if (name.equals("getControlSwitchTermV3")) {
				List<Object> rows = new ArrayList<>();
				for (Object o : A(state, "switchCatalog")) {
					Map<String, Object> s = (Map<String, Object>) o;
					rows.add(M("settingId", s.get("settingId"), "title", s.get("title"), "desc", s.get("desc"), "setUpType",
							L(switches, S(s, "settingId")), "tboxType", s.get("tboxType"), "buyUrl", s.get("buyUrl"),
							"controtypeMap", s.get("labels")));
				}
				return ok("controlSwitchInfos", rows);
			}
			String sets = p.getOrDefault("controSets", "");
			if (!sets.matches("\\((\\d+:\\d+(,\\d+:\\d+)*)?\\)")) {
				return err(99998);
			}
			if (wait > 0) {
				return ok("countDown", wait);
			}
			Map<String, Long> changes = new LinkedHashMap<>();
			for (String pair : sets.substring(1, sets.length() - 1).split(",")) {
				if (pair.isEmpty()) {
					continue;
				}
				String[] kv = pair.split(":");
				Map<String, Object> s = find("switchCatalog", "settingId", kv[0]);
				if (s == null || !S(s, "labels").contains("\"" + kv[1] + "\"")) {
					return err(99998);
				}
				// the app sends every switch; one not supported or not bought may only keep its value
				if ((L(s, "tboxType") == 1 || L(s, "tboxType") == 2) && Long.parseLong(kv[1]) != L(switches, kv[0])) {
					return err(30010);
				}
				changes.put(kv[0], Long.parseLong(kv[1]));
			}
			switches.putAll(changes);
			box.put("switchUntil", now + 1000 * L(state, "pendingSeconds"));
			return ok("countDown", 0);
		}
		default:
			return null;
		}
	}

	private Map<String, Object> accountChange(String name, Map<String, String> p, Map<String, Object> a, long now) {
		switch (name) {
		case "modifyVehicleOilV3": {
			String oil = p.getOrDefault("oilType", "");
			if (!oil.equals("92") && !oil.equals("95")) {
				return err(99998);
			}
			a.put("oilType", oil);
			return ok();
		}
		case "setGpsStatusV3": {
			String status = p.getOrDefault("status", "");
			if (!status.matches("[12]")) {
				return err(99998);
			}
			a.put("gpsStatus", Long.parseLong(status));
			return ok();
		}
		case "modifyUserNickNameV3": {
			String nick = p.getOrDefault("nickName", "").trim();
			if (nick.isEmpty() || nick.length() > 16) {
				return err(1003);
			}
			if (B(a, "nickChanged")) {
				return err(10014);
			}
			Map<String, Object> other = find("accounts", "nickName", nick);
			if (other != null && other != a) {
				return err(1002);
			}
			a.put("nickName", nick);
			a.put("nickChanged", true);
			return ok("nickName", nick);
		}
		case "modifyPasswordV3": {
			if (!S(a, "password").equals(p.get("oldPassword"))) {
				return err(1006);
			}
			String pw = p.getOrDefault("password", "");
			if (!pw.matches("\\S{6,16}")) {
				return err(1004);
			}
			a.put("password", pw);
			return ok();
		}
		case "modifyUserHeadImageV3":
			if (p.getOrDefault("headImage1", "").isEmpty()) {
				return err(99998);
			}
			a.put("headImage1", p.get("headImage1"));
			a.put("headImage2", p.getOrDefault("headImage2", ""));
			return ok();
		case "getcouponurlV3": {
			Map<String, Object> g = find("goods", "id", p.getOrDefault("goodsId", ""));
			if (g == null) {
				return err(4001);
			}
			if (L(g, "count") <= 0) {
				return err(7002);
			}
			g.put("count", L(g, "count") - 1);
			return ok("coupon_url", S(g, "couponUrl") + "&userId=" + S(a, "userId"));
		}
		case "addFeedBackV3": {
			String title = p.getOrDefault("title", "").trim();
			String desc = p.getOrDefault("desc", "").trim();
			if (title.isEmpty() || desc.isEmpty()) {
				return err(99998);
			}
			A(state, "feedback").add(M("id", String.valueOf(++seq), "userId", S(a, "userId"), "title", title, "desc", desc,
					"addDate", String.valueOf(now), "feedBackReplyList", new ArrayList<Object>()));
			return ok();
		}
		case "getFeedBackListV3": {
			List<Object> mine = new ArrayList<>();
			for (Object o : A(state, "feedback")) {
				if (S((Map<String, Object>) o, "userId").equals(S(a, "userId"))) {
					mine.add(o);
				}
			}
			mine.sort((x, y) -> Long.compare(L((Map<String, Object>) y, "addDate"), L((Map<String, Object>) x, "addDate")));
			return ok("feedBackInfoList", mine);
		}
		case "addUserFeedBackReplayV3": {
			Map<String, Object> f = find("feedback", "id", p.getOrDefault("replyId", ""));
			if (f == null || !S(f, "userId").equals(S(a, "userId"))) {
				return err(99998);
			}
			String content = p.getOrDefault("userReply", "").trim();
			if (content.isEmpty()) {
				return err(99998);
			}
			A(f, "feedBackReplyList").add(M("id", String.valueOf(++seq), "replayId", S(f, "id"), "replyUserId",
					S(a, "userId"), "content", content, "addDate", String.valueOf(now)));
			return ok();
		}
		default:
			return null;
		}
	}

	// ------------------------------------------------------------------ accounts and cars

	private Map<String, Object> car(Map<String, Object> account) {
		return S(account, "vin").isEmpty() ? null : find("vehicles", "vin", S(account, "vin"));
	}

	/** userGroupId: 1 visitor (no car), 2 general (car, no box), 3 autolink general (car and box). */
	private long group(Map<String, Object> account) {
		Map<String, Object> car = car(account);
		return car == null ? 1 : S(car, "tbox").isEmpty() ? 2 : 3;
	}

	private Map<String, Object> user(Map<String, Object> a) {
		return M("userId", a.get("userId"), "account", a.get("account"), "nickName", a.get("nickName"), "mobileUUID",
				a.get("mobileUUID"), "headImage1", a.get("headImage1"), "headImage2", a.get("headImage2"), "userVehicleCount",
				car(a) == null ? 0 : 1, "verifyVehicleDataIntact", 1, "userGroupId", group(a));
	}

	private Map<String, Object> vehicle(Map<String, Object> v, Map<String, Object> owner) {
		return M("id", v.get("id"), "vin", v.get("vin"), "tboxNumber", S(v, "tbox"), "plate", v.get("plate"), "engineNO",
				v.get("engineNO"), "thisMileage", S(v, "mileage"), "userId", S(owner, "userId"), "active", 1,
				"vehicleModelId", v.get("modelId"), "vehicleModel", model(v));
	}

	private Map<String, Object> model(Map<String, Object> v) {
		Map<String, Object> m = find("models", "id", S(v, "modelId"));
		return M("id", m.get("id"), "vehicleModelName", m.get("vehicleModelName"), "engineType", m.get("engineType"),
				"vehicleYear", m.get("vehicleYear"), "vehicleBrand", find("brands", "id", S(m, "brandId")));
	}

	private static String driveState(Map<String, Object> car) {
		return (B(car, "engineOn") ? "已启动" : "已熄火") + "，" + (B(car, "locked") ? "已锁车" : "未锁车");
	}

	// ------------------------------------------------------------------ vehicle stand-in

	/** km since the last maintenance; the maintenance items are the type-4 warnings with an interval. */
	private static long sinceService(Map<String, Object> car) {
		return L(car, "mileage") - L(car, "lastMaintenanceKm");
	}

	private long kmToService(Map<String, Object> car) {
		long left = Long.MAX_VALUE;
		for (Object o : A(state, "warningCatalog")) {
			if (L((Map<String, Object>) o, "type") == 4) {
				left = Math.min(left, L((Map<String, Object>) o, "interval") - sinceService(car));
			}
		}
		return Math.max(0, left);
	}

	private static boolean badTyre(long kpa) {
		return kpa != -1 && kpa != 1023 && (kpa < 200 || kpa > 300);
	}

	/** The check result: warnings grouped by condition type 1-4, score, maintenance count. */
	private Map<String, Object> report(Map<String, Object> car, boolean live, long now) {
		List<Long> ids = new ArrayList<>();
		if (live) {
			for (Object f : A(car, "faults")) {
				ids.add(((Number) f).longValue());
			}
			for (int i = 0; i < 4; i++) {
				if (badTyre(((Number) A(car, "tyres").get(i)).longValue())) {
					ids.add(2001L + i);
				}
			}
			if (D(car, "battery") < 11.8) {
				ids.add(2005L);
			}
			if (D(car, "fuel") < 15) {
				ids.add(2006L);
			}
			String[] open = { "!locked", "windowsOpen", "trunkOpen", "tankOpen", "engineOn" };
			for (int i = 0; i < open.length; i++) {
				if (open[i].startsWith("!") != B(car, open[i].replace("!", ""))) {
					ids.add(3001L + i);
				}
			}
		}
		for (Object o : A(state, "warningCatalog")) {
			Map<String, Object> w = (Map<String, Object>) o;
			if (L(w, "type") == 4 && sinceService(car) >= L(w, "interval")) {
				ids.add(L(w, "id"));
			}
		}
		List<Object> types = new ArrayList<>();
		int[] count = new int[5];
		for (int t = 1; t <= 4; t++) {
			List<Object> statuses = new ArrayList<>();
			for (long id : ids) {
				Map<String, Object> w = find("warningCatalog", "id", String.valueOf(id));
				if (L(w, "type") == t) {
					statuses.add(M("vehicleWarningId", id, "vehicleWarning", M("warningMessage", w.get("message"), "settleStatus", 0)));
					count[t]++;
				}
			}
			types.add(M("conditiongTypeName", S(O(state, "conditionTypes"), String.valueOf(t)), "warningConditionTypeId", t,
					"vehicleStatus", statuses));
		}
		long score = Math.max(0, 100 - 10 * count[1] - 5 * count[2] - 3 * count[3] - 4 * count[4]);
		car.put("lastScore", score);
		car.put("lastCheck", now);
		return ok("score", M("currentScore", score), "lastSourceDataHour", 0, "detectTime", String.valueOf(now),
				"isNeedMaintenance", count[4], "vin", car.get("vin"), "kilometerPredict", String.valueOf(kmToService(car)),
				"conditionTypes", types);
	}

	private static Map<String, Object> reading(boolean warn, Object value) {
		return M("type", warn ? 1 : 0, "value", text(value));
	}

	private Map<String, Object> computer(Map<String, Object> car) {
		double volt = D(car, "battery");
		double fuel = D(car, "fuel");
		double litres = Math.round(fuel * D(car, "tankLiters")) / 100.0;
		long range = Math.round(litres / D(car, "avgOil") * 100);
		long soc = Math.max(0, Math.min(100, Math.round((volt - 11.8) / 0.9 * 100)));
		long oilLife = Math.max(0, Math.round(100.0 * kmToService(car) / (kmToService(car) + sinceService(car))));
		Map<String, Object> meter = M("totalMeter", L(car, "mileage"), "thisMonthMeter",
				Math.round(sumKm(car, LocalDate.now().withDayOfMonth(1), LocalDate.now())[0]));
		Map<String, Object> c = M("battryVoltage", reading(volt < 11.8, volt), "batterySOC", reading(soc < 20, soc), "fuelLevel",
				reading(fuel < 15, litres), "mileage", reading(range < 50, range), "kilometerPredict",
				reading(kmToService(car) <= 0, kmToService(car)), "engineOilRemainingLife", reading(oilLife < 10, oilLife),
				"outsideAirTemperature", reading(false, car.get("temperature")), "validateHaveOilLife", 1, "vehicleStatus",
				driveState(car), "vehicleMeter", meter, "vehicleMeters", new ArrayList<Object>(Arrays.asList(meter)));
		String[] tyres = { "tireLeftFrontPressure", "tireRightFrontPressure", "tireLeftRearPressure", "tireRightRearPressure" };
		for (int i = 0; i < 4; i++) {
			long kpa = ((Number) A(car, "tyres").get(i)).longValue();
			c.put(tyres[i], reading(badTyre(kpa), kpa));
		}
		return c;
	}

	/** A number in [0,1) fixed by the car and the day. */
	private static double dice(Map<String, Object> car, String what, long day) {
		long h = (S(car, "vin") + what).hashCode() * 1000003L + day;
		h ^= h >>> 33;
		h *= 0xff51afd7ed558ccdL;
		h ^= h >>> 33;
		return (h >>> 11) % 10000 / 10000.0;
	}

	/** Distance driven on a day: none before the car's history, after today, or on its idle days. */
	private static double km(Map<String, Object> car, LocalDate day) {
		LocalDate today = LocalDate.now();
		if (day.isAfter(today) || day.isBefore(today.minusDays(L(car, "historyDays")))) {
			return 0;
		}
		for (Object idle : A(car, "idleDays")) {
			if (today.plusDays(((Number) idle).longValue()).equals(day)) {
				return 0;
			}
		}
		return Math.round(D(car, "dailyKm") * (0.6 + 0.8 * dice(car, "km", day.toEpochDay())) * 10) / 10.0;
	}

	/** {km, top speed, days driven} over [from, to]. */
	private static double[] sumKm(Map<String, Object> car, LocalDate from, LocalDate to) {
		double[] r = new double[3];
		for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
			double k = km(car, d);
			r[0] += k;
			if (k > 0) {
				r[1] = Math.max(r[1], Math.round(D(car, "topSpeed") * (0.8 + 0.2 * dice(car, "speed", d.toEpochDay()))));
				r[2]++;
			}
		}
		return r;
	}

	private static double round2(double x) {
		return Math.round(x * 100) / 100.0;
	}

	/** Week (Sunday to Saturday) or calendar month at offset page from the current one; -1 is the newest page. */
	private Map<String, Object> statistics(Map<String, Object> car, Map<String, Object> acct, boolean week, int page) {
		LocalDate today = LocalDate.now();
		LocalDate from;
		LocalDate to;
		if (week) {
			LocalDate base = today.plusWeeks(page);
			from = base.minusDays(base.getDayOfWeek().getValue() % 7);
			to = from.plusDays(6);
		} else {
			LocalDate base = today.plusMonths(page);
			from = base.withDayOfMonth(1);
			to = base.withDayOfMonth(base.lengthOfMonth());
		}
		double[] sum = sumKm(car, from, to);
		double fuel = sum[0] * D(car, "avgOil") / 100;
		double pay = fuel * D(O(state, "oilPrice"), acct == null ? "92" : S(acct, "oilType"));
		boolean oldest = !from.isAfter(today.minusDays(L(car, "historyDays")));
		return ok("staticStatus", oldest ? 2 : 1, "avgOil", sum[0] > 0 ? D(car, "avgOil") : 0.0, "highSpeed", sum[1], "kmPerPay",
				sum[0] > 0 ? round2(pay / sum[0]) : 0.0, "oilPay", round2(pay), "totalMeter", round2(sum[0]), "totalTimes",
				(double) Math.round(sum[0] / D(car, "avgSpeed") * 60), "totalfuel", round2(fuel));
	}

	private long adviceScore(Map<String, Object> car, double monthKm, double todayKm, double days, List<Object> modulesOut) {
		long total = 0;
		List<Object> modules = A(state, "adviceModules");
		for (Object mo : modules) {
			Map<String, Object> m = (Map<String, Object>) mo;
			List<Object> items = new ArrayList<>();
			double weighted = 0;
			double weights = 0;
			for (Object io : A(m, "items")) {
				Map<String, Object> it = (Map<String, Object>) io;
				double rate = D(it, "rate") * D(car, "driverStyle");
				long count = Math.round(rate * monthKm / 100);
				long score = Math.max(0, 100 - count * L(it, "penalty"));
				weighted += score * D(it, "weight");
				weights += D(it, "weight");
				items.add(M("id", it.get("id"), "name", it.get("name"), "score", score, "monthCount", count, "weight", D(it, "weight"),
						"avgDayCount", days > 0 ? round2(count / days) : 0.0, "dayCount", Math.round(rate * todayKm / 100)));
			}
			long moduleScore = Math.round(weighted / weights);
			total += moduleScore;
			modulesOut.add(M("name", m.get("name"), "score", moduleScore, "driverAdviceList", items));
		}
		return Math.round((double) total / modules.size());
	}

	/** This month's driving: five modules, each scored from its event counts per km driven. */
	private Map<String, Object> advice(Map<String, Object> car) {
		LocalDate today = LocalDate.now();
		double[] month = sumKm(car, today.withDayOfMonth(1), today);
		LocalDate last = today.minusMonths(1);
		double[] lastMonth = sumKm(car, last.withDayOfMonth(1), last.withDayOfMonth(last.lengthOfMonth()));
		List<Object> modules = new ArrayList<>();
		long score = adviceScore(car, month[0], km(car, today), month[2], modules);
		long lastScore = adviceScore(car, lastMonth[0], 0, lastMonth[2], new ArrayList<Object>());
		// the first item of the first module (安全) is 超速
		Map<String, Object> speed = (Map<String, Object>) A((Map<String, Object>) modules.get(0), "driverAdviceList").get(0);
		return M("title", "本月驾驶评分" + score + "分", "score", score, "hightSpeed", (long) month[1], "highSpeedMonth",
				speed.get("monthCount"), "compare", score - lastScore, "beat", Math.min(99.0, score * 0.95), "driverModuleList", modules);
	}

	/** The day's trips as one loop of the day's length that starts and ends where the car stands. */
	private static List<Object> track(Map<String, Object> car, LocalDate day) {
		List<Object> points = new ArrayList<>();
		double k = km(car, day);
		if (k <= 0) {
			return points;
		}
		double r = k / (2 * Math.PI);
		double heading = dice(car, "heading", day.toEpochDay()) * 2 * Math.PI;
		double lat0 = D(car, "lat");
		double lng0 = D(car, "lng");
		double perLng = 111.0 * Math.cos(Math.toRadians(lat0));
		double clat = lat0 + r * Math.cos(heading) / 111.0;
		double clng = lng0 + r * Math.sin(heading) / perLng;
		for (int i = 0; i <= 24; i++) {
			double a = heading + Math.PI + 2 * Math.PI * i / 24;
			points.add(M("latitudeValue", Math.round((clat + r * Math.cos(a) / 111.0) * 1e6) / 1e6, "longitudeValue",
					Math.round((clng + r * Math.sin(a) / perLng) * 1e6) / 1e6));
		}
		return points;
	}

	// ------------------------------------------------------------------ images

	private byte[] image(String name) throws IOException {
		String[] parts = name.replace(".png", "").split("_");
		Map<String, Object> item = parts.length < 2 ? null : find(parts[0].equals("ad") ? "ads" : "tips", "id", parts[1]);
		int rgb = item == null ? 0x999999 : Integer.parseInt(S(item, "color"), 16);
		return png(parts[0].equals("ad") ? 640 : 160, parts[0].equals("ad") ? 260 : 160, rgb);
	}

	/** A solid PNG with a lighter band across the middle. */
	static byte[] png(int w, int h, int rgb) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
			for (int y = 0; y < h; y++) {
				z.write(0);
				boolean band = y > h * 2 / 5 && y < h * 3 / 5;
				for (int x = 0; x < w; x++) {
					for (int shift = 16; shift >= 0; shift -= 8) {
						int c = (rgb >> shift) & 0xff;
						z.write(band ? (c + 255) / 2 : c);
					}
				}
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(ihdr);
		d.writeInt(w);
		d.writeInt(h);
		d.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(out, "IHDR", ihdr.toByteArray());
		chunk(out, "IDAT", raw.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		d.writeInt(data.length);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}

	// ------------------------------------------------------------------ state helpers

	private Map<String, Object> find(String list, String field, String value) {
		for (Object o : A(state, list)) {
			if (o instanceof Map && S((Map<String, Object>) o, field).equals(value)) {
				return (Map<String, Object>) o;
			}
		}
		return null;
	}

	private static Map<String, Object> M(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1] instanceof Integer ? Long.valueOf((Integer) kv[i + 1]) : kv[i + 1]);
		}
		return m;
	}

	private static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = M("errorCode", 0);
		m.putAll(M(kv));
		return m;
	}

	private static Map<String, Object> err(int code) {
		return M("errorCode", code);
	}

	private static String text(Object v) {
		if (v instanceof Double && (Double) v == Math.rint((Double) v) && Math.abs((Double) v) < 1e15) {
			return String.valueOf(((Double) v).longValue());
		}
		return v == null ? "" : v instanceof String ? (String) v : v instanceof Map || v instanceof List ? Json.write(v) : String.valueOf(v);
	}

	private static String S(Map<String, Object> m, String k) {
		return m == null ? "" : text(m.get(k));
	}

	private static double D(Map<String, Object> m, String k) {
		Object v = m == null ? null : m.get(k);
		return v instanceof Number ? ((Number) v).doubleValue() : v == null || text(v).isEmpty() ? 0 : Double.parseDouble(text(v));
	}

	private static long L(Map<String, Object> m, String k) {
		return Math.round(D(m, k));
	}

	private static boolean B(Map<String, Object> m, String k) {
		return Boolean.TRUE.equals(m.get(k));
	}

	private static Map<String, Object> O(Map<String, Object> m, String k) {
		return (Map<String, Object>) m.get(k);
	}

	private static List<Object> A(Map<String, Object> m, String k) {
		return (List<Object>) m.get(k);
	}

	private static long toLong(String s) {
		try {
			return Long.parseLong(s == null ? "" : s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// ------------------------------------------------------------------ JSON

	/** A small JSON reader (objects as LinkedHashMap, arrays as ArrayList, integers as Long) and writer. */
	static final class Json {
		private final String s;
		private int i;

		Json(String s) {
			this.s = s;
		}

		Object value() {
			Object v = next();
			skip();
			if (i != s.length()) {
				throw new IllegalArgumentException("JSON: trailing text at " + i);
			}
			return v;
		}

		private void skip() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
				i++;
			}
		}

		private Object next() {
			skip();
			if (i >= s.length()) {
				throw new IllegalArgumentException("JSON: unexpected end");
			}
			char c = s.charAt(i);
			if (c == '{') {
				Map<String, Object> m = new LinkedHashMap<>();
				i++;
				skip();
				if (s.charAt(i) == '}') {
					i++;
					return m;
				}
				do {
					skip();
					String k = (String) next();
					skip();
					expect(':');
					m.put(k, next());
					skip();
				} while (s.charAt(i++) == ',');
				if (s.charAt(i - 1) != '}') {
					throw new IllegalArgumentException("JSON: } expected at " + (i - 1));
				}
				return m;
			}
			if (c == '[') {
				List<Object> l = new ArrayList<>();
				i++;
				skip();
				if (s.charAt(i) == ']') {
					i++;
					return l;
				}
				do {
					l.add(next());
					skip();
				} while (s.charAt(i++) == ',');
				if (s.charAt(i - 1) != ']') {
					throw new IllegalArgumentException("JSON: ] expected at " + (i - 1));
				}
				return l;
			}
			if (c == '"') {
				StringBuilder b = new StringBuilder();
				i++;
				while (s.charAt(i) != '"') {
					char ch = s.charAt(i++);
					if (ch == '\\') {
						ch = s.charAt(i++);
						switch (ch) {
						case 'n': b.append('\n'); break;
						case 't': b.append('\t'); break;
						case 'r': b.append('\r'); break;
						case 'b': b.append('\b'); break;
						case 'f': b.append('\f'); break;
						case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
						default: b.append(ch);
						}
					} else {
						b.append(ch);
					}
				}
				i++;
				return b.toString();
			}
			for (String word : new String[] { "true", "false", "null" }) {
				if (s.startsWith(word, i)) {
					i += word.length();
					return word.equals("null") ? null : Boolean.valueOf(word);
				}
			}
			int start = i;
			while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
				i++;
			}
			String n = s.substring(start, i);
			if (n.isEmpty()) {
				throw new IllegalArgumentException("JSON: unexpected '" + c + "' at " + start);
			}
			return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
		}

		private void expect(char c) {
			if (s.charAt(i++) != c) {
				throw new IllegalArgumentException("JSON: " + c + " expected at " + (i - 1));
			}
		}

		static String write(Object v) {
			StringBuilder b = new StringBuilder();
			write(v, b);
			return b.toString();
		}

		private static void write(Object v, StringBuilder b) {
			if (v instanceof Map) {
				b.append('{');
				String sep = "";
				for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
					b.append(sep);
					write(String.valueOf(e.getKey()), b);
					b.append(':');
					write(e.getValue(), b);
					sep = ",";
				}
				b.append('}');
			} else if (v instanceof List) {
				b.append('[');
				String sep = "";
				for (Object o : (List<?>) v) {
					b.append(sep);
					write(o, b);
					sep = ",";
				}
				b.append(']');
			} else if (v instanceof String) {
				b.append('"');
				for (char c : ((String) v).toCharArray()) {
					if (c == '"' || c == '\\') {
						b.append('\\').append(c);
					} else if (c < 0x20) {
						b.append(String.format("\\u%04x", (int) c));
					} else {
						b.append(c);
					}
				}
				b.append('"');
			} else {
				b.append(v);
			}
		}
	}
}
