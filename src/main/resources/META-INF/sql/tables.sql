create table if not exists AuditTrail (
	auditId BIGINT not null primary key,
	groupId BIGINT,
	auditActionByUserId BIGINT,
	name VARCHAR(255),
	primKey VARCHAR(255),
	moduleName VARCHAR(255),
	auditAction VARCHAR(75),
	clientIp VARCHAR(75),
	auditActionDate TIMESTAMP not null
);
