/*
 * Opens a MySQL connection to a database on localhost port 3306. A SQLException is printed and
 * swallowed, so when connecting fails, callers get null instead of an exception.
 */
package pelrolin;

import com.mysql.jdbc.jdbc2.optional.MysqlDataSource;

import java.sql.Connection;
import java.sql.SQLException;

public class DBConnection {

    public static Connection getConnection() {

        Connection conn = null;

        try {
            MysqlDataSource datasource = new MysqlDataSource();
            datasource.setServerName("localhost");
            datasource.setDatabaseName("peleza_db_local");
            datasource.setPort(3306);
            conn = datasource.getConnection("root", "DB_PASSWORD");

        } catch (SQLException ex) {
            System.out.println("Connection error :: " + ex.toString());

        }

        return conn;
    }
}
