/* Stand-in for the outside library br.com.nfce.classes: only the members this project calls. */
package br.com.nfce.classes.dao.financeiro;

import br.com.nfce.classes.beans.Caixa;
import br.com.nfce.classes.beans.Cliente;
import br.com.nfce.classes.beans.Empresa;
import br.com.nfce.classes.beans.OperacaoPDV;
import br.com.nfce.classes.beans.PontoVenda;
import br.com.nfce.classes.beans.Turno;
import br.com.nfce.classes.beans.Usuario;
import br.com.nfce.classes.beans.enums.StatusFinalizador;
import br.com.nfce.classes.beans.financeiro.AdministradoraCartao;
import br.com.nfce.classes.beans.financeiro.Credenciadora;
import br.com.nfce.classes.beans.financeiro.FinalizadorOperacaoPDV;
import br.com.nfce.classes.beans.financeiro.TipoDocFinanceiro;
import br.com.nfce.classes.biblioteca.BibliotecaDatas;
import br.com.zendavex.configuracao.ConexaoCAIXA;
import br.com.zendavex.exceptions.SyncException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class FinalizadorOperacaoPDVDAO {

    private Connection conexao;
    private PreparedStatement statment;

    /**
     * Lê o finalizador do PDV pelo CODIGO_FINALIZADOR_OPERACAO_PDV; sem registro, devolve o
     * finalizador vazio. Junta a administradora de cartão (nula sem CODIGO_OPERADORA_CARTAO), o
     * caixa com seu ponto de venda e a operação, cujo turno é o da NFCE da mesma operação (nulo
     * se não houver). Caixa e usuário sempre vêm (código 0 quando nulo); as demais referências
     * nulas ficam nulas.
     */
    public FinalizadorOperacaoPDV get(String codigo) throws SyncException {
        FinalizadorOperacaoPDV finalizador = new FinalizadorOperacaoPDV();
        try {
            conexao = ConexaoCAIXA.conexao();
            String sql = "SELECT F.*, A.DIAS_RECEBIMENTO, A.CODIGO_CLIENTE_FORNECEDOR, P.CODIGO_IDENTIFICACAO, "
                    + "(SELECT FIRST 1 N.CODIGO_TURNO FROM NFCE N WHERE N.CODIGO_OPERACAO = CAST(F.CODIGO_OPERACAO AS VARCHAR(10))) AS TURNO_OPERACAO "
                    + "FROM FINALIZADOR_OPERACAO_PDV F "
                    + "LEFT JOIN ADMINISTRADORA_CARTAO A ON A.CODIGO = F.CODIGO_OPERADORA_CARTAO "
                    + "LEFT JOIN CAIXA C ON C.CODIGO = F.CODIGO_CAIXA "
                    + "LEFT JOIN PONTO_VENDA P ON P.CODIGO = C.CODIGO_PONTO_VENDA "
                    + "WHERE F.CODIGO_FINALIZADOR_OPERACAO_PDV = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                finalizador.setCodigo_finalizador_operacao_pdv(rs.getInt("CODIGO_FINALIZADOR_OPERACAO_PDV"));
                finalizador.setStatus_finalizador(StatusFinalizador.valueOf(rs.getString("STATUS_FINALIZADOR")));
                finalizador.setCodigo_operacao(rs.getString("CODIGO_OPERACAO") != null ? new OperacaoPDV(rs.getInt("CODIGO_OPERACAO"),
                        rs.getString("TURNO_OPERACAO") != null ? new Turno(rs.getInt("TURNO_OPERACAO")) : null) : null);
                if (rs.getString("CODIGO_OPERADORA_CARTAO") != null) {
                    AdministradoraCartao administradora = new AdministradoraCartao();
                    administradora.setCodigo(rs.getInt("CODIGO_OPERADORA_CARTAO"));
                    administradora.setDias_recebimento(rs.getInt("DIAS_RECEBIMENTO"));
                    administradora.setCodigo_cliente_fornecedor(rs.getString("CODIGO_CLIENTE_FORNECEDOR") != null ? new Cliente(rs.getInt("CODIGO_CLIENTE_FORNECEDOR")) : null);
                    finalizador.setCodigo_operadora_cartao(administradora);
                }
                finalizador.setCodigo_tipo_doc_financeiro(rs.getString("CODIGO_TIPO_DOC_FINANCEIRO") != null ? new TipoDocFinanceiro(rs.getInt("CODIGO_TIPO_DOC_FINANCEIRO")) : null);
                finalizador.setCodigo_credenciadora(rs.getString("CODIGO_CREDENCIADORA") != null ? new Credenciadora(rs.getInt("CODIGO_CREDENCIADORA")) : null);
                finalizador.setCodigo_empresa(rs.getString("CODIGO_EMPRESA") != null ? new Empresa(rs.getInt("CODIGO_EMPRESA")) : null);
                finalizador.setCodigo_usuario(new Usuario(rs.getInt("CODIGO_USUARIO")));
                Caixa caixa = new Caixa(rs.getInt("CODIGO_CAIXA"));
                caixa.setCodigo_ponto_venda(new PontoVenda(rs.getString("CODIGO_IDENTIFICACAO")));
                finalizador.setCodigo_caixa(caixa);
                finalizador.setCodigo_finalizador(rs.getInt("CODIGO_FINALIZADOR"));
                finalizador.setParcela(rs.getInt("PARCELA"));
                finalizador.setValor(rs.getBigDecimal("VALOR"));
                finalizador.setValor_acrescimo_financeiro(rs.getBigDecimal("VALOR_ACRESCIMO_FINANCEIRO"));
                finalizador.setValor_troco(rs.getBigDecimal("VALOR_TROCO"));
                finalizador.setDocumento(rs.getString("DOCUMENTO"));
                finalizador.setData_vencimento(rs.getString("DATA_VENCIMENTO") != null ? BibliotecaDatas.parse(rs.getString("DATA_VENCIMENTO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                finalizador.setData_emissao(rs.getString("DATA_EMISSAO") != null ? BibliotecaDatas.parse(rs.getString("DATA_EMISSAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                finalizador.setTef_nsu(rs.getInt("TEF_NSU"));
                finalizador.setTef_nome_rede(rs.getString("TEF_NOME_REDE"));
                finalizador.setTef_autorizacao(rs.getString("TEF_AUTORIZACAO"));
                finalizador.setTef_tipo_transacao(rs.getInt("TEF_TIPO_TRANSACAO"));
                finalizador.setTef_tipo_financiamento(rs.getInt("TEF_TIPO_FINANCIAMENTO"));
                finalizador.setCodigo_devolucao_venda(rs.getInt("CODIGO_DEVOLUCAO_VENDA"));
                finalizador.setTef_parcelas(rs.getInt("TEF_PARCELAS"));
                finalizador.setDevolucao_offline("S".equals(rs.getString("DEVOLUCAO_OFFLINE")));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            throw new SyncException("OBTER FINALIZADOR_OPERACAO_PDV " + codigo + ": " + ex.getMessage(), ex);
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
        return finalizador;
    }
}
