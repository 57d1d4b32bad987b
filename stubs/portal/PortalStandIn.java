/**
 * Stand-in for the portal, which can't be had here. Settings: portal.jdbc.url (HSQLDB),
 * portal.sql (an SQL file to run), portal.groupId, portal.locale. Arguments: mvc.command.name
 * [name=value ...]
 */

package portal;

import com.liferay.portal.json.JSONArrayImpl;
import com.liferay.portal.json.JSONObjectImpl;
import com.liferay.portal.kernel.json.JSONFactory;
import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCRenderCommand;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCResourceCommand;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.InfrastructureUtil;
import com.liferay.portal.kernel.util.Portal;
import com.liferay.portal.kernel.util.PortalUtil;
import com.liferay.portal.kernel.util.WebKeys;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import java.sql.Connection;

import java.util.Locale;

import javax.portlet.PortletRequest;

import org.hsqldb.jdbc.JDBCDataSource;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.portlet.MockPortletRequest;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;
import org.springframework.mock.web.portlet.MockResourceRequest;
import org.springframework.mock.web.portlet.MockResourceResponse;

import web.amfscp.audittrail.config.AuditTrailConfig;
import web.amfscp.audittrail.constants.AmfscpAuditTrailPortletKeys;

public class PortalStandIn {

	public static void main(String[] args) throws Exception {
		start();

		Object command = getCommand(args[0]);

		MockPortletRequest request =
			(command instanceof MVCRenderCommand) ? new MockRenderRequest() :
				new MockResourceRequest();

		for (int i = 1; i < args.length; i++) {
			String[] pair = args[i].split("=", 2);

			request.addParameter(pair[0], pair[1]);
		}

		request.getPreferences().setValue(
			AuditTrailConfig.GROUP_ID, System.getProperty("portal.groupId", "0"));

		ThemeDisplay themeDisplay = new ThemeDisplay();

		themeDisplay.setLocale(
			Locale.forLanguageTag(System.getProperty("portal.locale", "en-US")));

		request.setAttribute(WebKeys.THEME_DISPLAY, themeDisplay);

		if (command instanceof MVCRenderCommand) {
			System.out.println(
				((MVCRenderCommand)command).render(
					(MockRenderRequest)request, new MockRenderResponse()));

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

		((MVCResourceCommand)command).serveResource((MockResourceRequest)request, response);

		String disposition = response.getProperty("Content-Disposition");

		if (disposition == null) {
			System.out.print(response.getContentAsString());

			return;
		}

		String fileName = disposition.replaceAll(".*filename=\"(.*)\"", "$1");

		Files.write(Paths.get(fileName), response.getContentAsByteArray());

		System.out.println("Wrote " + fileName);
	}

	public static Object getCommand(String commandName) throws Exception {
		for (Path path : Files.newDirectoryStream(_path("OSGI-INF"))) {
			String xml = _read(path);

			if (commandName.equals(_property(xml, "mvc.command.name")) &&
				AmfscpAuditTrailPortletKeys.AMFSCPAUDITTRAIL.equals(
					_property(xml, "javax.portlet.name"))) {

				return Class.forName(
					xml.replaceAll("(?s).*<implementation class=\"([^\"]*).*", "$1")
				).newInstance();
			}
		}

		throw new IllegalArgumentException(commandName);
	}

	public static void start() throws Exception {
		JDBCDataSource dataSource = new JDBCDataSource();

		dataSource.setUrl(
			System.getProperty(
				"portal.jdbc.url",
				"jdbc:hsqldb:file:target/portal-db/portal;hsqldb.write_delay=false"));

		new InfrastructureUtil().setDataSource(dataSource);

		// In this stub, createJSONArray gives a new empty JSONArrayImpl and every other
		// JSONFactory method gives a new empty JSONObjectImpl, ignoring all arguments. So
		// createJSONObject with a JSON string returns an empty object, unlike Liferay's factory,
		// which parses it.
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

					// Every Portal method except getOriginalServletRequest returns a fresh
					// MockHttpServletRequest here, whatever its declared return type, holding only
					// the portlet request's parameters and none of its attributes. Liferay instead
					// returns the servlet request underlying the portlet request.
					MockHttpServletRequest httpServletRequest = new MockHttpServletRequest();

					httpServletRequest.setParameters(
						((PortletRequest)args[0]).getParameterMap());

					return httpServletRequest;
				}));

		try (Connection con = dataSource.getConnection()) {
			con.createStatement().execute(_read(_path("META-INF/sql/tables.sql")));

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
