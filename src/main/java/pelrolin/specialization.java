package pelrolin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

/**
 * Adds specializations that appear in pel_edu_data but not in pel_course_specialization, carrying
 * over the faculty and course names from the data row.
 */
public class specialization {

    public void specialization() throws SQLException {
        System.out.println("Clean Specialization ");
        Connection conn;
        conn = DBConnection.getConnection();
        
        // Data rows are matched on student_specialization against specialization_name. There is
        // one result row per data row, so repeated specializations are offered for insert
        // repeatedly. A null specialization_name in the catalogue makes NOT IN match nothing.
        Statement stmt6 = conn.createStatement();
        ResultSet rs6 = stmt6.executeQuery("SELECT\n" +
"pel_edu_data.student_id,pel_edu_data.faculty_name,\n" +
"pel_edu_data.course_name,pel_edu_data.specialization_code, pel_edu_data.student_specialization \n" +
"FROM\n" +
"pel_edu_data\n" +
"WHERE\n" +
"pel_edu_data.student_specialization NOT IN (select distinct specialization_name from pel_course_specialization)");

        int i6 = 0;

        System.out.println("updating the specialization that arent in the database");
        System.out.println(" +\"\"\"\"\"+ ");
        System.out.println("[| o o |]");
        System.out.println(" |  ^  | ");
        System.out.println(" |'---'| ");
        System.out.println(" +-----+ ");
        
        while (rs6.next()) {
            String student_id = rs6.getString("student_id");
            String faculty_name = rs6.getString("faculty_name");
            String course_name = rs6.getString("course_name");
            String specialization_code = rs6.getString("specialization_code");
            String student_specialization = rs6.getString("student_specialization");
            
            
            

            String added_by = "ANNE WAMBUI";
            String verified_by = "PETER OTIENO";
            String approved_by = "GRACE NJERI";
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            Timestamp timestamp = new Timestamp(System.currentTimeMillis());
            String status = "11";
    

            String query = "INSERT INTO pel_course_specialization (specialization_id, added_by, verified_by,  added_date, verified_date,status, faculty_name,course_name, specialization_code,specialization_name ) VALUES (null,?,?,?,?,?,?,?,?,?)";

            // A failed insert prints a fixed message without the cause, and the loop continues.
            try {
                PreparedStatement preparedStmt = conn.prepareStatement(query);
                preparedStmt.setString(1, added_by);
                preparedStmt.setString(2, verified_by);
                preparedStmt.setString(3, sdf.format(timestamp));
                preparedStmt.setString(4, sdf.format(timestamp));
                preparedStmt.setString(5, status);
                preparedStmt.setString(6, faculty_name);
                preparedStmt.setString(7, course_name);
                preparedStmt.setString(8, specialization_code);
                preparedStmt.setString(9, student_specialization);

                // The counter advances before executeUpdate, so it counts attempts rather than
                // successful inserts.
                System.out.println("" + (i6++) + ":::::" + specialization_code + ":::::" + student_specialization);
                preparedStmt.executeUpdate();
                preparedStmt.close();

            } catch (SQLException e) {
                System.out.println("\n");
                System.out.println("----------------------KUNA SPECIALIZATION HIYO-------------------------------------");
                System.out.println("\n");
            }

        }

        System.out.println("---------------------------------------------------------------------------------------------------");
        stmt6.close();
        rs6.close();
        
        System.out.println("FINISHED READING THE SPECIALIZATION DATA:--:");
        // Closes only the connection this method opened.
        conn.close();

        
    }

}
