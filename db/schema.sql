-- The tables that pelrolin reads and writes, named as its queries name them.
-- Dates are written by the program as 'dd-MM-yyyy HH:mm:ss' strings, so they are VARCHAR.
-- The clean-up steps rely on the UNIQUE names to refuse a master row that already stands.
CREATE DATABASE IF NOT EXISTS peleza_db_local;
USE peleza_db_local;

CREATE TABLE IF NOT EXISTS pel_data_files (
    file_id INT AUTO_INCREMENT PRIMARY KEY,
    file_name VARCHAR(255),
    file_token VARCHAR(255),
    file_source VARCHAR(255),
    file_blockchain VARCHAR(255),
    shafile VARCHAR(255),
    graduation_congregration VARCHAR(255),
    institution_name VARCHAR(255),
    graduation_date VARCHAR(255),
    institution_code VARCHAR(255),
    file_status VARCHAR(2),
    module_name VARCHAR(255),
    count_records INT
);

CREATE TABLE IF NOT EXISTS pel_edu_data (
    student_id INT AUTO_INCREMENT PRIMARY KEY,
    student_reg_number VARCHAR(255),
    student_status VARCHAR(2),
    student_first_name VARCHAR(255),
    student_date_uploaded VARCHAR(255),
    student_token VARCHAR(255),
    added_by VARCHAR(255),
    verified_by VARCHAR(255),
    approved_by VARCHAR(255),
    file_id INT,
    graduation_date VARCHAR(255),
    data_source VARCHAR(255),
    blockchain VARCHAR(255),
    shafile VARCHAR(255),
    file_token VARCHAR(255),
    graduation_congregation VARCHAR(255),
    inst_code VARCHAR(255),
    institution_name VARCHAR(255),
    faculty_code VARCHAR(255),
    faculty_name VARCHAR(255),
    course_code VARCHAR(255),
    course_name VARCHAR(255),
    specialization_code VARCHAR(255),
    student_specialization VARCHAR(255),
    award_code VARCHAR(255),
    award VARCHAR(255),
    level_code VARCHAR(255),
    course_level VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS pel_edu_faculty (
    faculty_id INT AUTO_INCREMENT PRIMARY KEY,
    added_by VARCHAR(255),
    verified_by VARCHAR(255),
    added_date VARCHAR(255),
    verified_date VARCHAR(255),
    status VARCHAR(2),
    faculty_code VARCHAR(255),
    faculty_name VARCHAR(255) UNIQUE
);

CREATE TABLE IF NOT EXISTS pel_edu_courses (
    course_id INT AUTO_INCREMENT PRIMARY KEY,
    added_by VARCHAR(255),
    verified_by VARCHAR(255),
    added_date VARCHAR(255),
    verified_date VARCHAR(255),
    status VARCHAR(2),
    faculty_name VARCHAR(255),
    course_name VARCHAR(255) UNIQUE,
    course_code VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS pel_course_specialization (
    specialization_id INT AUTO_INCREMENT PRIMARY KEY,
    added_by VARCHAR(255),
    verified_by VARCHAR(255),
    added_date VARCHAR(255),
    verified_date VARCHAR(255),
    status VARCHAR(2),
    faculty_name VARCHAR(255),
    course_name VARCHAR(255),
    specialization_code VARCHAR(255),
    specialization_name VARCHAR(255) UNIQUE
);
