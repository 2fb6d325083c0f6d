-- NewsOperator 按域名匹配站点名称：mysql -uroot < src/main/resources/site_info.sql
CREATE DATABASE IF NOT EXISTS norrevel DEFAULT CHARACTER SET utf8mb4;
USE norrevel;
CREATE TABLE IF NOT EXISTS site_info (
	domain VARCHAR(128) NOT NULL PRIMARY KEY,
	name VARCHAR(128) NOT NULL
) DEFAULT CHARACTER SET utf8mb4;
REPLACE INTO site_info (domain, name) VALUES
	('sina.com.cn', '新浪网'),
	('163.com', '网易'),
	('hexun.com', '和讯网'),
	('ifeng.com', '凤凰网'),
	('taihainet.com', '台海网');
