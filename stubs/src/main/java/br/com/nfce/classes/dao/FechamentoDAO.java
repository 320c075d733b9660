/* Stand-in for the outside library br.com.nfce.classes: only the members this project calls. */
package br.com.nfce.classes.dao;

import br.com.nfce.classes.beans.FechamentoCaixa;
import br.com.nfce.classes.biblioteca.BibliotecaDatas;
import br.com.zendavex.configuracao.ConexaoCAIXA;
import br.com.zendavex.exceptions.SyncException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FechamentoDAO {

    private Connection conexao;
    private PreparedStatement statment;

    /**
     * Lista os fechamentos (um por finalizador) do caixa e turno no PDV; lista vazia sem
     * registros.
     */
    public List<FechamentoCaixa> listarSimples(String caixa, String turno) throws SyncException {
        List<FechamentoCaixa> lista = new ArrayList<>();
        try {
            conexao = ConexaoCAIXA.conexao();
            String sql = "SELECT * FROM FECHAMENTO_CAIXA WHERE CODIGO_CAIXA = ? AND CODIGO_TURNO = ? ORDER BY CODIGO_FINALIZADOR";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, caixa);
            statment.setString(2, turno);
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                FechamentoCaixa fechamento = new FechamentoCaixa();
                fechamento.setCodigo_caixa(rs.getInt("CODIGO_CAIXA"));
                fechamento.setCodigo_turno(rs.getInt("CODIGO_TURNO"));
                fechamento.setCodigo_finalizador(rs.getInt("CODIGO_FINALIZADOR"));
                fechamento.setValor_apurado(rs.getBigDecimal("VALOR_APURADO"));
                fechamento.setValor_informado(rs.getBigDecimal("VALOR_INFORMADO"));
                fechamento.setData_fechamento(rs.getString("DATA_FECHAMENTO") != null ? BibliotecaDatas.parse(rs.getString("DATA_FECHAMENTO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                lista.add(fechamento);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            throw new SyncException("LISTAR FECHAMENTO_CAIXA " + caixa + ";" + turno + ": " + ex.getMessage(), ex);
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
        return lista;
    }
}
