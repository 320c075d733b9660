/* Stand-in for the outside library br.com.nfce.classes: only the members this project calls. */
package br.com.nfce.classes.dao;

import br.com.nfce.classes.beans.Cfop;
import br.com.nfce.classes.beans.CodigoBarras;
import br.com.nfce.classes.beans.Cst;
import br.com.nfce.classes.beans.NFCE_ITEM;
import br.com.nfce.classes.beans.Produto;
import br.com.nfce.classes.beans.Usuario;
import br.com.zendavex.configuracao.ConexaoCAIXA;
import br.com.zendavex.exceptions.SyncException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class NFCeItemDAO {

    private Connection conexao;
    private PreparedStatement statment;

    /**
     * Lê o item do PDV pelo CODIGO; sem registro, devolve o item vazio. O código de barras fica
     * nulo quando a coluna é nula; as demais referências só com o código (0 quando nulo).
     */
    public NFCE_ITEM get(String codigo) throws SyncException {
        NFCE_ITEM item = new NFCE_ITEM();
        try {
            conexao = ConexaoCAIXA.conexao();
            String sql = "SELECT * FROM NFCE_ITEM WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                item.setCodigo(rs.getInt("CODIGO"));
                item.setItem(rs.getInt("CODIGO_ITEM"));
                item.setCaixa(rs.getInt("CODIGO_CAIXA"));
                item.setCodigo_nfe(rs.getInt("CODIGO_NFCE"));
                item.setCodigo_produto(new Produto(rs.getInt("CODIGO_PRODUTO")));
                item.setCodigoBarras(rs.getString("CODIGO_BARRAS") != null ? new CodigoBarras(rs.getString("CODIGO_BARRAS")) : null);
                item.setCodigo_cfop(new Cfop(rs.getInt("CODIGO_CFOP")));
                item.setUsuario_vendedor(new Usuario(rs.getInt("CODIGO_USUARIO_VENDEDOR")));
                item.setUnidade_medida(rs.getString("SIGLA_UN"));
                item.setQuantidade(rs.getBigDecimal("QUANTIDADE"));
                item.setVlr_unitario(rs.getBigDecimal("VALOR_UNITARIO_TOTAL"));
                item.setVlr_unitario_subtotal(rs.getBigDecimal("VALOR_UNITARIO_SUBTOTAL"));
                item.setVlr_total(rs.getBigDecimal("VALOR_TOTAL_LIQUIDO"));
                item.setCancelada(rs.getString("CANCELADO"));
                item.setString_ECF(rs.getString("STRING_ECF"));
                item.setUsuario_desconto(new Usuario(rs.getInt("CODIGO_USUARIO_DESCONTO")));
                item.setVlr_desconto(rs.getBigDecimal("VALOR_DESCONTO"));
                item.setVlr_acrescimo(rs.getBigDecimal("VALOR_ACRESCIMO"));
                item.setIcms_perc(rs.getBigDecimal("ALIQUOTA_ICMS"));
                item.setPreco_custo(rs.getBigDecimal("PRECO_CUSTO"));
                item.setVlr_ajustado(rs.getBigDecimal("VALOR_AJUSTE"));
                item.setNum_serie(rs.getString("NUMERO_SERIE"));
                item.setObservacao(rs.getString("OBSERVACAO"));
                item.setCst(new Cst(rs.getInt("CODIGO_SITUACAO_TRIBUTARIA_ICMS")));
                item.setCstSimplesNacional(new Cst(rs.getInt("CODIGO_SIT_TRIB_SN")));
                item.setIcms_bc(rs.getBigDecimal("VALOR_BASE_CALCULO_ICMS"));
                item.setIcms_vlr(rs.getBigDecimal("VALOR_ICMS"));
                item.setPis_cst(rs.getString("CODIGO_SIT_TRIB_PIS"));
                item.setPis_bc(rs.getBigDecimal("VALOR_BASE_CALCULO_PIS"));
                item.setPis_perc(rs.getBigDecimal("ALIQUOTA_PIS"));
                item.setPis_vlr(rs.getBigDecimal("VALOR_PIS"));
                item.setCofins_cst(rs.getString("CODIGO_SIT_TRIB_COFINS"));
                item.setCofins_bc(rs.getBigDecimal("VALOR_BASE_CALCULO_COFINS"));
                item.setCofins_perc(rs.getBigDecimal("ALIQUOTA_COFINS"));
                item.setCofins_vlr(rs.getBigDecimal("VALOR_COFINS"));
                item.setCodigo_pedido_venda(rs.getInt("ITEM_PEDIDO_VENDA_CODIGO"));
                item.setFcp_bc(rs.getBigDecimal("VALOR_BASE_CALCULO_FCP"));
                item.setFcp_perc(rs.getBigDecimal("ALIQUOTA_FCP"));
                item.setFcp_vlr(rs.getBigDecimal("VALOR_FCP"));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            throw new SyncException("OBTER NFCE_ITEM " + codigo + ": " + ex.getMessage(), ex);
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
        return item;
    }
}
