/*
 * Wraps plain JDBC so that callers can run SQL text with optional positional parameters, logging
 * each command and parameter while SHOWLOG is true. selecionar and executar decide between a plain
 * Statement and a PreparedStatement by whether the parameter array is null. Both go through
 * setarParametro, which binds each parameter by its runtime class. selecionar hands back a Dados
 * holder with the open statements and result set, and the caller must close it with fechar after
 * reading. executar closes its statements itself and returns the update count.
 */
package br.com.pelveria.jdbc;

import br.com.pelveria.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;

/**
 * Classe responsável por utilitário específico do acesso ao banco de dados relacional via JDBC
 *
 */
public final class SqlUtils {

    // controla a geração de log dos comandos e parâmetros
    public static boolean SHOWLOG = true;

    /**
     * The class has only static members, so the constructor is private and no instances are made.
     */
    private SqlUtils() {

    }

    /**
     * Calling with no extra arguments passes an empty array, not null, so the prepared path is
     * taken with zero parameters. The plain Statement path runs only when null is passed
     * explicitly. A plain Statement is created and stored in every case, so fechar has it to
     * close.
     */
    public static Dados selecionar(Connection connection, String cmdSQL, Object... listaParametro)
            throws SQLException, IOException {
        if (SHOWLOG) {
            LogUtils.generate(cmdSQL);
        }
        Statement stmt = connection.createStatement();
        Dados dados = new Dados();
        dados.setStatement(stmt);
        try {
            if (listaParametro != null) {
                PreparedStatement ps = connection.prepareStatement(cmdSQL);
                dados.setPreparedStatement(ps);
                setarParametro(ps, listaParametro);
                dados.setResultSet(ps.executeQuery());
            } else {
                dados.setResultSet(stmt.executeQuery(cmdSQL));
            }
        } catch (SQLException | IOException | RuntimeException e) {
            dados.fechar();
            throw e;
        }
        // The result set is still open here. The caller owns the returned Dados and must call
        // fechar once it has finished reading.
        return dados;
    }

    /**
     * Returns the row count from executeUpdate. The finally block closes both statements whether
     * the update succeeds or throws.
     */
    public static int executar(Connection connection, String cmdSQL, Object... listaParametro)
            throws SQLException, IOException {
        if (SHOWLOG) {
            LogUtils.generate(cmdSQL);
        }
        Statement stmt = null;
        PreparedStatement ps = null;
        try {
            stmt = connection.createStatement();
            if (listaParametro != null) {
                ps = connection.prepareStatement(cmdSQL);
                setarParametro(ps, listaParametro);
                return ps.executeUpdate();
            } else {
                return stmt.executeUpdate(cmdSQL);
            }
        } finally {
            if (stmt != null) {
                stmt.close();
            }
            if (ps != null) {
                ps.close();
            }
        }
    }

    /**
     * Parameters are bound in array order, and JDBC indexes start at 1, so element i goes to
     * position i + 1. A null element is bound with setNull using Types.NULL.
     */
    private static void setarParametro(PreparedStatement ps, Object[] listaParametro)
            throws SQLException, IOException {
        for (int i = 0; i < listaParametro.length; i++) {
            String valorParametro = "null";
            String classeParametro = "null";
            if (listaParametro[i] != null) {
                valorParametro = listaParametro[i].toString();
                classeParametro = listaParametro[i].getClass().getName();
            }
            if (SHOWLOG) {
                LogUtils.generate("Parametro " + i + " = " + valorParametro + " Tipo = " + classeParametro);
            }
            if (listaParametro[i] == null) {
                ps.setNull(i + 1, Types.NULL);
            } else {
                if (listaParametro[i] instanceof String) {
                    ps.setString(i + 1, (String) listaParametro[i]);
                } else if (listaParametro[i] instanceof Integer) {
                    ps.setInt(i + 1, (Integer) listaParametro[i]);
                } else if (listaParametro[i] instanceof Long) {
                    ps.setLong(i + 1, (Long) listaParametro[i]);
                } else if (listaParametro[i] instanceof Timestamp) {
                    ps.setTimestamp(i + 1, (Timestamp) listaParametro[i]);
                } else if (listaParametro[i] instanceof java.sql.Date) {
                    ps.setDate(i + 1, (java.sql.Date) listaParametro[i]);
                } else if (listaParametro[i] instanceof Time) {
                    ps.setTime(i + 1, (Time) listaParametro[i]);
                } else if (listaParametro[i] instanceof Date) {
                    Date data = (Date) listaParametro[i];
                    ps.setTimestamp(i + 1, new Timestamp(data.getTime()));
                } else if (listaParametro[i] instanceof Float) {
                    ps.setFloat(i + 1, (Float) listaParametro[i]);
                } else if (listaParametro[i] instanceof Boolean) {
                    ps.setBoolean(i + 1, (Boolean) listaParametro[i]);
                } else if (listaParametro[i] instanceof byte[]) {
                    ps.setBytes(i + 1, (byte[]) listaParametro[i]);
                } else if (listaParametro[i] instanceof InputStream) {
                    // The stream length comes from available(), which counts only the bytes that
                    // can be read without blocking at that moment.
                    ps.setBinaryStream(i + 1, (InputStream) listaParametro[i],
                            ((InputStream) listaParametro[i]).available());
                } else if (listaParametro[i] instanceof BigDecimal) {
                    ps.setBigDecimal(i + 1, (BigDecimal) listaParametro[i]);
                } else if (listaParametro[i] instanceof BigInteger) {
                    // A BigInteger is bound as a long, and longValue keeps only its low-order 64
                    // bits.
                    ps.setLong(i + 1, ((BigInteger) listaParametro[i]).longValue());
                } else {
                    // A parameter of any class not listed above stops the binding with an
                    // SQLException naming that class.
                    throw new SQLException("Nao preparado para esse tipo ainda... " + listaParametro[i].getClass());
                }
            }
        }
    }

    /**
     * Holds the JDBC objects from one query so that the caller can read the result set and then
     * release everything with a single call to fechar.
     */
    public static class Dados {

        private PreparedStatement preparedStatement;

        private Statement statement;

        private ResultSet resultSet;

        public Dados() {

        }

        public PreparedStatement getPreparedStatement() {
            return preparedStatement;
        }

        public void setPreparedStatement(PreparedStatement preparedStatement) {
            this.preparedStatement = preparedStatement;
        }

        public Statement getStatement() {
            return statement;
        }

        public void setStatement(Statement statement) {
            this.statement = statement;
        }

        public ResultSet getResultSet() {
            return resultSet;
        }

        public void setResultSet(ResultSet resultSet) {
            this.resultSet = resultSet;
        }

        /**
         * Closes the result set, then the plain statement, then the prepared statement, skipping
         * any that are null. An SQLException here is printed and not passed to the caller.
         */
        public void fechar() {
            try {
                if (resultSet != null) {
                    resultSet.close();
                }
                if (statement != null) {
                    statement.close();
                }
                if (preparedStatement != null) {
                    preparedStatement.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }
}
