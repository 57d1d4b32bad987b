<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %><%@
taglib uri="http://liferay.com/tld/portlet" prefix="liferay-portlet" %>

<portlet:defineObjects />

<liferay-portlet:actionURL portletConfiguration="<%= true %>" var="configurationURL" />

<form action="<%= configurationURL %>" method="post">
	<input name="<portlet:namespace />cmd" type="hidden" value="update" />

	Group ID (0: every group)
	<input name="<portlet:namespace />preferences--groupId--" type="text" value="<%= portletPreferences.getValue("groupId", "0") %>" />

	<input type="submit" value="Save" />
</form>
