/*
 * Loads education records from uploaded CSV files into pel_edu_data. One connection, opened in the
 * try-with-resources, serves the query of pel_data_files rows with file_status '00' and module
 * 'EDUCATION' and every insert and update that follows. For each such row, the file named in
 * file_name is read line by line. Each line with 14 or more fields becomes one insert that mixes
 * the CSV columns with metadata copied from the file row. The file row is then set to '22' with
 * the number of rows inserted.
 */
package pelrolin;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Random;
import java.util.stream.Collectors;

public class CSVReader {

   
    /**
     * Declared with a void return type, so this is an ordinary method, not a constructor, and must
     * be called explicitly after new CSVReader(). An IOException from opening or reading any file
     * escapes and stops the run, leaving that file and every later one at status '00'.
     */
    public void CSVReader() throws SQLException, FileNotFoundException, IOException {
        System.out.println("Read File From CSV Data Base");
        try (Connection conn = DBConnection.getConnection()) {
                        
            Statement stmt = conn.createStatement();
            // Only files at status '00' are picked, and the update after each file moves it to
            // '22', so a rerun skips files already loaded.
            ResultSet rs = stmt.executeQuery("SELECT file_id, file_name, file_token, file_source, file_blockchain,\n" +
"shafile, graduation_congregration, institution_name, graduation_date, institution_code FROM pel_data_files WHERE file_status  = '00' and module_name='EDUCATION'");
           
            while (rs.next()) {

                String file_id = rs.getString("file_id");
                String file_name = rs.getString("file_name");
                String file_token = rs.getString("file_token");
                
                String file_source = rs.getString("file_source");
                String file_blockchain = rs.getString("file_blockchain");
                String shafile = rs.getString("shafile");
                String graduation_congregration = rs.getString("graduation_congregration");
                String institution_name = rs.getString("institution_name");
                String inst_code = rs.getString("institution_code");
                String graduation_date = rs.getString("graduation_date");
                
                
                String added_by = "ANNE WAMBUI";
                String verified_by = "PETER OTIENO";
                String approved_by = "GRACE NJERI";

                // Formatted once per file, so every student row from one file carries the same
                // uploaded date, in day-month-year order with 24-hour time.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                Timestamp timestamp = new Timestamp(System.currentTimeMillis());

                System.out.println(sdf.format(timestamp));

                System.out.println("STARTING TO READ FILE:--:" + file_name);
                // file_name is used directly as a filesystem path, resolved against the working
                // directory when relative; a missing file throws FileNotFoundException out of the
                // method.
                BufferedReader br = new BufferedReader(new FileReader(file_name));
                
                System.out.println(" +\"\"\"\"\"+ ");
                System.out.println("[| o o |]");
                System.out.println(" |  ^  | ");
                System.out.println(" | --- | ");
                System.out.println(" +-----+ ");
            
                
                // One eight-character prefix is drawn per file from the 36 letters and digits, and
                // each inserted row appends the counter i, so prefix K3ZQ8W1P gives tokens
                // K3ZQ8W1P0, K3ZQ8W1P1 and so on.
                int length = 8;
                String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

                String stringstudenttoken = new Random().ints(length, 0, chars.length())
                        .mapToObj(charIndex -> "" + chars.charAt(charIndex)).collect(Collectors.joining());

                // skip the header line
                String line = br.readLine();

                System.out.println("---------------------------------------------------------------------------------------------------");
                // i counts successful inserts only; it supplies the token suffix, the printed row
                // number and count_records in the final update.
                int i = 0;

                // Reading stops at end of file or at the first empty line, so rows after a blank
                // line are never loaded.
                while (((line = br.readLine()) != null) && !line.isEmpty()) {
                    // split on the commas outside quotes, keeping empty columns, then unquote each value
                    String fields[] = line.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)", -1);
                    for (int f = 0; f < fields.length; f++) {
                        // Removes one pair of surrounding quotes, then collapses doubled quotes,
                        // so "Say ""hi""" becomes Say "hi".
                        fields[f] = fields[f].trim().replaceAll("^\"(.*)\"$", "$1").replace("\"\"", "\"");
                    }
                    // Short lines are printed and skipped without touching i; columns after the
                    // fourteenth are ignored.
                    if (fields.length < 14) {
                        System.out.println("----------------------KUNA ERROR HAPA: 14 columns expected------------- " + line);
                        continue;
                    }

                    // Every dot is removed after upper-casing, so a.b/12 becomes AB/12.
                    String student_reg_number = fields[0].trim().toUpperCase().replace(".","");
                    // Curly apostrophes become straight ones and dots are dropped, so o’neil j.
                    // becomes O'NEIL J.
                    String student_first_name = fields[1].trim().toUpperCase().replace("’", "'").replace(".","");
                    // These two CSV values are only printed; the institution code and name that
                    // get stored come from the file row.
                    String inst_code_student = fields[2].trim().toUpperCase();
                    String institution_name_student = fields[3].trim().toUpperCase();
                    String faculty_code = fields[4].trim().toUpperCase();
                    String faculty_name = fields[5].trim().toUpperCase();
                    String course_code = fields[6].trim().toUpperCase();
                    String course_name = fields[7].trim().toUpperCase();
                    String specialization_code = fields[8].trim().toUpperCase();
                    String student_specialization = fields[9].trim().toUpperCase();
                    String award_code = fields[10].trim().toUpperCase();
                    String award = fields[11].trim().toUpperCase();
                    String level_code = fields[12].trim().toUpperCase();
                    String course_level = fields[13].trim().toUpperCase();
                    
                    
                    // student_id is sent as NULL, and the other 27 columns match parameters 1 to
                    // 27 in order, with file_source going to data_source and
                    // graduation_congregration to graduation_congregation.
                    String query = "INSERT INTO pel_edu_data (student_id,student_reg_number,student_status, student_first_name, " +
"student_date_uploaded,student_token, added_by, verified_by, approved_by, file_id,  " +
"graduation_date,data_source, blockchain, shafile,file_token,graduation_congregation, " +
"inst_code,institution_name,faculty_code,faculty_name,course_code,course_name,specialization_code, " +
"student_specialization,award_code, award, level_code, course_level) VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                    
                    // A failing insert is printed and its line skipped; i is not advanced, so the
                    // next row reuses the same token suffix.
                    try {
                        PreparedStatement preparedStmt = conn.prepareStatement(query);
                        preparedStmt.setString(1, student_reg_number);
                        // Every loaded student gets status "11".
                        preparedStmt.setString(2, "11");
                        preparedStmt.setString(3, student_first_name);
                        preparedStmt.setString(4, sdf.format(timestamp));
                        preparedStmt.setString(5, stringstudenttoken + "" + i);
                        preparedStmt.setString(6, added_by);
                        preparedStmt.setString(7, verified_by);
                        preparedStmt.setString(8, approved_by);
                        preparedStmt.setString(9, file_id);
                        preparedStmt.setString(10, graduation_date);
                        preparedStmt.setString(11, file_source);
                        preparedStmt.setString(12, file_blockchain);
                        preparedStmt.setString(13, shafile);
                        preparedStmt.setString(14, file_token);
                        preparedStmt.setString(15, graduation_congregration);
                        preparedStmt.setString(16, inst_code);
                        preparedStmt.setString(17, institution_name);
                        preparedStmt.setString(18, faculty_code);
                        preparedStmt.setString(19, faculty_name);
                        preparedStmt.setString(20, course_code);
                        preparedStmt.setString(21, course_name);
                        preparedStmt.setString(22, specialization_code);
                        preparedStmt.setString(23, student_specialization);
                        preparedStmt.setString(24, award_code);
                        preparedStmt.setString(25, award);
                        preparedStmt.setString(26, level_code);
                        preparedStmt.setString(27, course_level);
                       

                        preparedStmt.execute();
                        preparedStmt.close();
                        i++;
                    } catch (SQLException e) {
                        System.out.println("\n");
                        System.out.println("----------------------KUNA ERROR HAPA-------------------------------------");
                        System.out.println(e.getMessage());
                        System.out.println("\n");
                    }


                    // Prints i after the insert attempt, so the number shown is the running count
                    // of successful inserts and repeats after a failed row.
                    System.out.println("" + i + ":::::"+ student_reg_number+":::::"+ student_first_name+":::::"+ inst_code_student+":::::"+ institution_name_student+":::::"+ faculty_code+":::::"+ faculty_name+":::::"+ course_code+":::::"+ course_name+":::::"+ specialization_code+":::::"+ student_specialization+":::::"+ award_code+":::::"+ award+":::::"+ level_code+":::::"+ course_level);
                    
                }

                br.close();
                // count_records receives i, which counts successful inserts only, and the match on
                // both file_id and file_token ties the update to the id and token read for this
                // file.
                String query = "update pel_data_files set file_status = '22', count_records= ? where file_id = ? and file_token = ?";

                PreparedStatement preparedStmt = conn.prepareStatement(query);
                preparedStmt.setInt(1, i);
                preparedStmt.setString(2, file_id);
                preparedStmt.setString(3, file_token);
                
                
                preparedStmt.executeUpdate();
                preparedStmt.close();

                System.out.println(" +\"\"\"\"\"+ ");
                System.out.println("[| o o |]");
                System.out.println(" |  ^  | ");
                System.out.println(" |'---'| ");
                System.out.println(" +-----+ ");
                
                System.out.println("----------------------------------------------");

                System.out.println("FINISHED READING FILE NAME:--:" + file_name);

            }

            

        }

    }

}
