/*
 * Reconciles faculties between pel_edu_data and the pel_edu_faculty catalogue in two passes, over
 * its own connection. In the first pass, catalogue entries whose faculty_name occurs in the
 * uploaded data stamp their faculty_code onto every data row with that name. In the second pass,
 * each data row whose faculty_name is missing from the catalogue yields an insert of that row's
 * code and name, once per row, so a name found on many rows is tried many times. It must follow
 * the CSV load.
 */
package pelrolin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class faculty {

    /**
     * Declared void, so this is an ordinary method rather than a constructor and runs only when
     * called.
     */
    public void faculty() throws SQLException {
        System.out.println("Clean Faculty ");
        Connection conn;
        conn = DBConnection.getConnection();
        
        Statement stmt = conn.createStatement();
        // If two catalogue entries share a name, both updates run in turn, and the code from the
        // later one read is what the data rows keep.
        ResultSet rs = stmt.executeQuery("SELECT\n" +
"pel_edu_faculty.faculty_name,\n" +
"pel_edu_faculty.faculty_code\n" +
"FROM\n" +
"pel_edu_faculty\n" +
"WHERE\n" +
"pel_edu_faculty.faculty_name IN (select distinct faculty_name from pel_edu_data)");
        int i = 0;
        
        System.out.println(" +\"\"\"\"\"+ ");
        System.out.println("[| o o |]");
        System.out.println(" |  ^  | ");
        System.out.println(" |'---'| ");
        System.out.println(" +-----+ ");
        System.out.println("updating the faculty first that are in the database");

        while (rs.next()) {
            String faculty_code = rs.getString("faculty_code");
            String faculty_name = rs.getString("faculty_name");
            
            String added_by = "ANNE WAMBUI";
            String verified_by = "PETER OTIENO";
            String approved_by = "GRACE NJERI";
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            Timestamp timestamp = new Timestamp(System.currentTimeMillis());
            
            
            
            // faculty_name is written back unchanged, so only faculty_code changes on the matching
            // rows.
            String query = "update pel_edu_data set faculty_code = ?, faculty_name= ? where faculty_name = ?";
            PreparedStatement preparedStmt = conn.prepareStatement(query);
            
            preparedStmt.setString(1, faculty_code );
            preparedStmt.setString(2, faculty_name);
            preparedStmt.setString(3, faculty_name);
            
            
            
            System.out.println("" + (i++) + ":::::" + faculty_code + ":::::" + faculty_name);
            preparedStmt.executeUpdate();
            preparedStmt.close();

        }

        System.out.println("---------------------------------------------------------------------------------------------------");
        stmt.close();
        rs.close();
        
        Statement stmt2 = conn.createStatement();
        // A NULL faculty_name in the catalogue makes NOT IN never true under SQL rules, so this
        // pass then selects no rows.
        ResultSet rs2 = stmt2.executeQuery("SELECT\n" +
"pel_edu_data.faculty_name,\n" +
"pel_edu_data.faculty_code\n" +
"FROM\n" +
"pel_edu_data\n" +
"WHERE\n" +
"pel_edu_data.faculty_name NOT IN (select distinct faculty_name from pel_edu_faculty)");

        int i2 = 0;

        System.out.println("updating the faculty that arent in the database");
        System.out.println(" +\"\"\"\"\"+ ");
        System.out.println("[| o o |]");
        System.out.println(" |  ^  | ");
        System.out.println(" |'---'| ");
        System.out.println(" +-----+ ");
        
        while (rs2.next()) {
            String faculty_code = rs2.getString("faculty_code");
            String faculty_name = rs2.getString("faculty_name");
            

            String added_by = "ANNE WAMBUI";
            String verified_by = "PETER OTIENO";
            String approved_by = "GRACE NJERI";
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            Timestamp timestamp = new Timestamp(System.currentTimeMillis());
            String status = "11";
    

            // faculty_id is sent as NULL, and both date columns get the same formatted moment,
            // with status "11".
            String query = "INSERT INTO pel_edu_faculty (faculty_id, added_by, verified_by,  added_date, verified_date,status, faculty_code,faculty_name) VALUES (null,?,?,?,?,?,?,?)";

            // A failing insert prints a fixed banner, without the exception message, and the loop
            // continues with the next row.
            try {
                PreparedStatement preparedStmt = conn.prepareStatement(query);
                preparedStmt.setString(1, added_by);
                preparedStmt.setString(2, verified_by);
                preparedStmt.setString(3, sdf.format(timestamp));
                preparedStmt.setString(4, sdf.format(timestamp));
                preparedStmt.setString(5, status);
                preparedStmt.setString(6, faculty_code);
                preparedStmt.setString(7, faculty_name);

                // i2 is advanced before executeUpdate, so the printed numbers, starting at 0,
                // count attempts, including failed inserts.
                System.out.println("" + (i2++) + ":::::" + faculty_code + ":::::" + faculty_name);
                preparedStmt.executeUpdate();
                preparedStmt.close();

            } catch (SQLException e) {
                System.out.println("\n");
                System.out.println("----------------------KUNA FACULTY HIYO-------------------------------------");
                System.out.println("\n");
            }

        }

        System.out.println("---------------------------------------------------------------------------------------------------");
        stmt2.close();
        rs2.close();

        System.out.println("FINISHED READING THE FACULTY DATA:--:");

        
        
        
    }

}
