/*
 * Brings course data in pel_edu_data and the pel_edu_courses catalogue into line, over its own
 * connection, in two passes. The first pass takes each catalogue course whose name occurs in the
 * uploaded data and writes its course_code onto every data row with that name. The second pass
 * takes each data row whose course_name is absent from the catalogue and inserts a catalogue entry
 * from that row's faculty, course name and code. That makes one insert per row rather than per
 * distinct name. It reads what the CSV load stored, so it runs after that step.
 */
package pelrolin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class course {

    /**
     * Declared void, so this is an ordinary method rather than a constructor, and nothing runs
     * until it is called.
     */
    public void course() throws SQLException {
        System.out.println("Clean Courses ");
        
        Connection conn;
        conn = DBConnection.getConnection();
        
        Statement stmt3 = conn.createStatement();
        // If the catalogue holds two entries with the same name, both are applied in turn, and the
        // code of the later one read stays on the data rows.
        ResultSet rs3 = stmt3.executeQuery("SELECT\n" +
"pel_edu_courses.course_name,\n" +
"pel_edu_courses.course_code\n" +
"FROM\n" +
"pel_edu_courses\n" +
"WHERE\n" +
"pel_edu_courses.course_name IN (select distinct course_name from pel_edu_data)");
        int i3 = 0;
        
        System.out.println(" +\"\"\"\"\"+ ");
        System.out.println("[| o o |]");
        System.out.println(" |  ^  | ");
        System.out.println(" |'---'| ");
        System.out.println(" +-----+ ");
        System.out.println("updating the courses first that are in the database");

        while (rs3.next()) {
            String course_code = rs3.getString("course_code");
            String course_name = rs3.getString("course_name");
            
            String added_by = "ANNE WAMBUI";
            String verified_by = "PETER OTIENO";
            String approved_by = "GRACE NJERI";
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            Timestamp timestamp = new Timestamp(System.currentTimeMillis());
            
            
            
            // course_name is written back unchanged; only course_code takes the catalogue value,
            // on rows whose name matches as the database compares strings.
            String query = "update pel_edu_data set course_code = ?, course_name= ? where course_name = ?";
            PreparedStatement preparedStmt = conn.prepareStatement(query);
            
            preparedStmt.setString(1, course_code );
            preparedStmt.setString(2, course_name);
            preparedStmt.setString(3, course_name);
            
            
            
            System.out.println("" + (i3++) + ":::::" + course_code + ":::::" + course_name);
            preparedStmt.executeUpdate();
            preparedStmt.close();

        }

        System.out.println("---------------------------------------------------------------------------------------------------");
        stmt3.close();
        rs3.close();
        
        Statement stmt4 = conn.createStatement();
        // Under SQL rules NOT IN is never true when the subquery yields a NULL, so a catalogue row
        // with a null course_name makes this pass find nothing.
        ResultSet rs4 = stmt4.executeQuery("SELECT\n" +
"pel_edu_data.student_id,pel_edu_data.faculty_name,\n" +
"pel_edu_data.course_code,pel_edu_data.course_name \n" +
"FROM\n" +
"pel_edu_data\n" +
"WHERE\n" +
"pel_edu_data.course_name NOT IN (select distinct course_name from pel_edu_courses)");

        int i4 = 0;

        System.out.println("updating the faculty that arent in the database");
        System.out.println(" +\"\"\"\"\"+ ");
        System.out.println("[| o o |]");
        System.out.println(" |  ^  | ");
        System.out.println(" |'---'| ");
        System.out.println(" +-----+ ");
        
        while (rs4.next()) {
            String student_id = rs4.getString("student_id");
            String course_code = rs4.getString("course_code");
            String faculty_name = rs4.getString("faculty_name");
            String course_name = rs4.getString("course_name");
            

            String added_by = "ANNE WAMBUI";
            String verified_by = "PETER OTIENO";
            String approved_by = "GRACE NJERI";
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            Timestamp timestamp = new Timestamp(System.currentTimeMillis());
            String status = "11";
    

            // course_id is sent as NULL, and added_date and verified_date receive the same
            // formatted moment, with status "11".
            String query = "INSERT INTO pel_edu_courses (course_id, added_by, verified_by,  added_date, verified_date,status, faculty_name,course_name, course_code) VALUES (null,?,?,?,?,?,?,?,?)";

            // A failed insert prints a fixed banner, without the exception text, and the loop
            // moves on to the next data row.
            try {
                PreparedStatement preparedStmt = conn.prepareStatement(query);
                preparedStmt.setString(1, added_by);
                preparedStmt.setString(2, verified_by);
                preparedStmt.setString(3, sdf.format(timestamp));
                preparedStmt.setString(4, sdf.format(timestamp));
                preparedStmt.setString(5, status);
                preparedStmt.setString(6, faculty_name);
                preparedStmt.setString(7, course_name);
                preparedStmt.setString(8, course_code);
                

                // i4 is advanced before executeUpdate, so the numbering, starting at 0, counts
                // attempts, including inserts that then fail.
                System.out.println("" + (i4++) + ":::::" + course_code + ":::::" + course_name);
                preparedStmt.executeUpdate();
                preparedStmt.close();
                
            } catch (SQLException e) {
                System.out.println("\n");
                System.out.println("----------------------KUNA COURSE HIYO-------------------------------------");
                System.out.println("\n");
            }

            

        }

        System.out.println("---------------------------------------------------------------------------------------------------");
        stmt4.close();
        rs4.close();

        System.out.println("FINISHED READING THE COURSE DATA:--:");

        
        
    }

}
