package itec.denim;

import itec.util.Files;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManagerFactory;

import org.apache.openjpa.persistence.OpenJPAPersistence;

/**
 * Makes the denim database from its text seed at build time: the schema comes from the
 * persistence unit "denim", the rows from the seed.
 * <p>
 * The seed holds blocks of rows. A block starts with a line "TABLE name", then a line of column
 * names separated by '|', then one line a row with the values in the same order. An empty value is
 * NULL, true and false stand for 1 and 0 in number columns, and numbers may be written in hex
 * (0xF004). Lines starting with '#' and empty lines are skipped.
 * <p>
 * Usage: DenimDatabaseBuilder databaseDirectory seedFile
 */
public final class DenimDatabaseBuilder {

	private DenimDatabaseBuilder() {
	}

	public static void main(String[] args) throws IOException, SQLException {
		final File database = new File(args[0]).getAbsoluteFile();
		Files.recursiveDelete(database);
		final String url = "jdbc:derby:" + database.getPath();

		final Map<String, String> properties = new HashMap<String, String>();
		properties.put("openjpa.ConnectionURL", url + ";create=true");
		properties.put("openjpa.ConnectionDriverName", "org.apache.derby.jdbc.EmbeddedDriver");
		properties.put("openjpa.jdbc.SynchronizeMappings", "buildSchema(ForeignKeys=true)");
		final EntityManagerFactory emf = OpenJPAPersistence.createEntityManagerFactory("denim", null, properties);
		emf.createEntityManager().close();
		emf.close();

		final Connection connection = DriverManager.getConnection(url);
		try {
			connection.setAutoCommit(false);
			load(connection, new File(args[1]));
			connection.commit();
		} finally {
			connection.close();
		}
		try {
			DriverManager.getConnection(url + ";shutdown=true");
		} catch (SQLException e) {
			// Derby reports a clean shutdown this way; the database is checkpointed, as a read-only
			// copy on the classpath needs it.
		}
		try {
			DriverManager.getConnection("jdbc:derby:;shutdown=true");
		} catch (SQLException e) {
			// Derby reports a clean shutdown this way.
		}
	}

	private static void load(Connection connection, File seed) throws IOException, SQLException {
		final BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8));
		try {
			String table = null;
			PreparedStatement insert = null;
			String line;
			int number = 0;
			while ((line = in.readLine()) != null) {
				number++;
				if (line.trim().isEmpty() || line.startsWith("#")) {
					continue;
				}
				try {
					if (line.startsWith("TABLE ")) {
						table = line.substring(6).trim();
						if (insert != null) {
							insert.close();
						}
						insert = null;
					} else if (insert == null) {
						final String[] columns = line.split("\\|", -1);
						final StringBuilder sql = new StringBuilder("INSERT INTO ").append(table).append(" (");
						final StringBuilder marks = new StringBuilder();
						for (int i = 0; i < columns.length; i++) {
							sql.append(i == 0 ? "" : ", ").append(columns[i].trim());
							marks.append(i == 0 ? "?" : ", ?");
						}
						insert = connection.prepareStatement(sql.append(") VALUES (").append(marks).append(')').toString());
					} else {
						final String[] values = line.split("\\|", -1);
						final ParameterMetaData types = insert.getParameterMetaData();
						if (values.length != types.getParameterCount()) {
							throw new SQLException(values.length + " values for " + types.getParameterCount() + " columns");
						}
						for (int i = 0; i < values.length; i++) {
							setValue(insert, i + 1, types.getParameterType(i + 1), values[i].trim());
						}
						insert.executeUpdate();
					}
				} catch (RuntimeException | SQLException e) {
					throw new SQLException(seed + ":" + number + ": " + e.getMessage(), e);
				}
			}
			if (insert != null) {
				insert.close();
			}
		} finally {
			in.close();
		}
	}

	private static void setValue(PreparedStatement insert, int index, int type, String value) throws SQLException {
		if (value.isEmpty()) {
			insert.setNull(index, type);
			return;
		}
		switch (type) {
		case Types.SMALLINT:
		case Types.INTEGER:
		case Types.BIGINT:
			insert.setLong(index, "true".equals(value) ? 1 : "false".equals(value) ? 0 : Long.decode(value));
			break;
		case Types.DOUBLE:
		case Types.REAL:
		case Types.FLOAT:
		case Types.DECIMAL:
		case Types.NUMERIC:
			insert.setDouble(index, Double.parseDouble(value));
			break;
		case Types.BOOLEAN:
			insert.setBoolean(index, Boolean.parseBoolean(value));
			break;
		default:
			insert.setString(index, value);
		}
	}
}
