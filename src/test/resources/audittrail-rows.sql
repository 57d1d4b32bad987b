delete from AuditTrail;
insert into AuditTrail values
(1,20,101,'Ann Smith','3001','Blogs','ADD','127.0.0.1','2026-01-10 09:00:00'),
(2,20,102,'Bob Jones','3002','Wiki','UPDATE','127.0.0.2','2026-01-11 23:59:59'),
(3,30,101,'Ann Smith','3003','Documents','DELETE','127.0.0.1','2026-01-12 23:59:59'),
(4,30,103,'Joanne Lee','3004','Blogs','VIEW','127.0.0.3','2026-01-13 12:30:00'),
(5,20,104,'Carl Annan','3005','Wiki','ADD','127.0.0.4','2026-01-09 08:00:00'),
(6,20,102,'Bob Jones','3006','Blogs','VIEW','127.0.0.2','2026-01-14 10:00:00');
insert into AuditTrail select auditId + 6, 40, 105, 'Eve Stone', primKey, moduleName, 'VIEW',
clientIp, auditActionDate from AuditTrail;
