/* Stand-in for the outside library br.com.nfce.classes: only the members this project calls. */
package br.com.nfce.classes.dao;

import br.com.nfce.classes.beans.MovimentoCaixa;
import br.com.nfce.classes.biblioteca.BibliotecaDatas;
import br.com.zendavex.configuracao.ConexaoCAIXA;
import br.com.zendavex.exceptions.SyncException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MovimentoCaixaDAO {

    private Connection conexao;
    private PreparedStatement statment;

    /**
     * Lê a sangria ou o suprimento do PDV pelo CODIGO; devolve null sem registro.
     */
    public MovimentoCaixa getSangriSuprimento(int codigo) throws SyncException {
        MovimentoCaixa movimento = null;
        try {
            conexao = ConexaoCAIXA.conexao();
            String sql = "SELECT * FROM MOVIMENTO_CAIXA WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, codigo);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                movimento = new MovimentoCaixa();
                movimento.setCodigo(rs.getInt("CODIGO"));
                movimento.setCodigo_caixa(rs.getInt("CODIGO_CAIXA"));
                movimento.setCodigo_turno(rs.getInt("CODIGO_TURNO"));
                movimento.setCodigo_usuario(rs.getInt("CODIGO_USUARIO"));
                movimento.setTipo(rs.getString("TIPO"));
                movimento.setValor(rs.getBigDecimal("VALOR"));
                movimento.setData_movimento(rs.getString("DATA_MOVIMENTO") != null ? BibliotecaDatas.parse(rs.getString("DATA_MOVIMENTO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                movimento.setDescricao(rs.getString("DESCRICAO"));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            throw new SyncException("OBTER MOVIMENTO_CAIXA " + codigo + ": " + ex.getMessage(), ex);
        } finally {
            try {
                if (statment != null) {
                    statment.close();
                }
                if (conexao != null) {
                    conexao.close();
                }
            } catch (SQLException ex) {
                throw new SyncException("Erro na conexão", ex);
            }
        }
        return movimento;
    }
}
