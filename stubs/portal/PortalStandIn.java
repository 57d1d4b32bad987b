/**
 * Stand-in for the host portal, which can't be had here; it does the portal's part and no more.
 * Settings: portal.jdbc.url (HSQLDB), portal.sql (an SQL file to run), portal.groupId (the
 * groupId preference) and portal.locale. Usage: mvc.command.name [parameter=value ...]
 */

package portal;

import com.liferay.portal.json.JSONArrayImpl;
import com.liferay.portal.json.JSONObjectImpl;
import com.liferay.portal.kernel.dao.jdbc.DataAccess;
import com.liferay.portal.kernel.json.JSONFactory;
import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCRenderCommand;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCResourceCommand;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.InfrastructureUtil;
import com.liferay.portal.kernel.util.Portal;
import com.liferay.portal.kernel.util.PortalUtil;
import com.liferay.portal.kernel.util.WebKeys;

import java.io.File;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import java.sql.Connection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.portlet.Portlet;
import javax.portlet.PortletRequest;

import org.hsqldb.jdbc.JDBCDataSource;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.portlet.MockPortletPreferences;
import org.springframework.mock.web.portlet.MockPortletRequest;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;
import org.springframework.mock.web.portlet.MockResourceRequest;
import org.springframework.mock.web.portlet.MockResourceResponse;

import web.amfscp.audittrail.config.AuditTrailConfig;

public class PortalStandIn {

	public static void main(String[] args) throws Exception {
		start();

		Object command = getCommand(args[0]);
		String[] params = Arrays.copyOfRange(args, 1, args.length);

		if (command instanceof MVCRenderCommand) {
			MockRenderRequest request = request(new MockRenderRequest(), params);

			System.out.println(
				((MVCRenderCommand)command).render(request, new MockRenderResponse()));

			Object auditTrail = request.getAttribute("auditTrail");

			if (auditTrail == null) {
				System.out.println("auditTrail: none");

				return;
			}

			for (Method method : auditTrail.getClass().getDeclaredMethods()) {
				System.out.println(method.getName() + ": " + method.invoke(auditTrail));
			}

			return;
		}

		MockResourceResponse response = new MockResourceResponse();

		((MVCResourceCommand)command).serveResource(
			request(new MockResourceRequest(), params), response);

		String disposition = response.getProperty("Content-Disposition");

		if (disposition == null) {
			System.out.print(response.getContentAsString());

			return;
		}

		String fileName = disposition.replaceAll(".*filename=\"(.*)\"", "$1");

		Files.write(Paths.get(fileName), response.getContentAsByteArray());

		System.out.println("Wrote " + fileName);
	}

	/**
	 * Finds the command by its portlet's javax.portlet.name and its mvc.command.name in the DS
	 * descriptors.
	 */
	public static Object getCommand(String commandName) throws Exception {
		List<String> xmls = new ArrayList<>();
		String portletName = null;

		for (File file : new File(_path("OSGI-INF").toUri()).listFiles()) {
			String xml = _read(file.toPath());

			if (xml.contains("\"" + Portlet.class.getName() + "\"")) {
				portletName = _property(xml, "javax.portlet.name");
			}

			xmls.add(xml);
		}

		for (String xml : xmls) {
			if (commandName.equals(_property(xml, "mvc.command.name")) &&
				portletName.equals(_property(xml, "javax.portlet.name"))) {

				return Class.forName(
					xml.replaceAll("(?s).*<implementation class=\"([^\"]*).*", "$1")
				).newInstance();
			}
		}

		throw new IllegalArgumentException("No command " + commandName);
	}

	public static <T extends MockPortletRequest> T request(T request, String... params)
		throws Exception {

		for (String param : params) {
			String[] pair = param.split("=", 2);

			request.addParameter(pair[0], pair[1]);
		}

		MockPortletPreferences portletPreferences = new MockPortletPreferences();

		portletPreferences.setValue(
			AuditTrailConfig.GROUP_ID, System.getProperty("portal.groupId", "0"));

		request.setPreferences(portletPreferences);

		ThemeDisplay themeDisplay = new ThemeDisplay();

		themeDisplay.setLocale(
			Locale.forLanguageTag(System.getProperty("portal.locale", "en-US")));

		request.setAttribute(WebKeys.THEME_DISPLAY, themeDisplay);

		return request;
	}

	public static void start() throws Exception {
		JDBCDataSource dataSource = new JDBCDataSource();

		dataSource.setUrl(
			System.getProperty(
				"portal.jdbc.url",
				"jdbc:hsqldb:file:target/portal-db/portal;hsqldb.write_delay=false"));
		dataSource.setUser("SA");

		new InfrastructureUtil().setDataSource(dataSource);

		new JSONFactoryUtil().setJSONFactory(
			(JSONFactory)Proxy.newProxyInstance(
				JSONFactory.class.getClassLoader(), new Class<?>[] {JSONFactory.class},
				(proxy, method, args) -> method.getName().equals("createJSONArray") ?
					new JSONArrayImpl() : new JSONObjectImpl()));

		new PortalUtil().setPortal(
			(Portal)Proxy.newProxyInstance(
				Portal.class.getClassLoader(), new Class<?>[] {Portal.class},
				(proxy, method, args) -> {
					if (method.getName().equals("getOriginalServletRequest")) {
						return args[0];
					}

					MockHttpServletRequest httpServletRequest = new MockHttpServletRequest();

					httpServletRequest.setParameters(
						((PortletRequest)args[0]).getParameterMap());

					return httpServletRequest;
				}));

		try (Connection con = DataAccess.getConnection()) {
			if (!con.getMetaData().getTables(null, null, "AUDITTRAIL", null).next()) {
				con.createStatement().execute(_read(_path("META-INF/sql/tables.sql")));
			}

			String sql = System.getProperty("portal.sql");

			if (sql != null) {
				con.createStatement().execute(_read(Paths.get(sql)));
			}
		}
	}

	private static Path _path(String resource) throws Exception {
		return Paths.get(PortalStandIn.class.getClassLoader().getResource(resource).toURI());
	}

	private static String _property(String xml, String name) {
		return xml.replaceAll(
			"(?s).*<property name=\"" + name + "\"[^>]*value=\"([^\"]*).*", "$1");
	}

	private static String _read(Path path) throws Exception {
		return new String(Files.readAllBytes(path));
	}

}
