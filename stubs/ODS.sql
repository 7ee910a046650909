-- Sample data for the Sybase stand-in: the table BI_FXZB that TestMain reads. Runs again on every connect.
CREATE TABLE IF NOT EXISTS BI_FXZB (ZBDM VARCHAR(10) PRIMARY KEY, ZBMC CHAR(20), ZBLX CHAR(8));
MERGE INTO BI_FXZB KEY (ZBDM) VALUES ('001', 'Sales', 'SUM'), ('002', 'Customers', 'COUNT'), ('003', 'Margin', 'RATE');
