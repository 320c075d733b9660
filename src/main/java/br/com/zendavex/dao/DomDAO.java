/*
 * Reads and writes point-of-sale tables through JDBC: sale documents and their items, credit
 * entries, stock, payment finalizers, financial titles with their payment links and ledger
 * entries, cash closings and cash movements. It also looks up fee rules, default accounts and
 * pending sync records. Each method gets a connection from ConexaoMAIN.conexao(), keeps it and its
 * statement in the shared instance fields, binds parameters by position and closes both in
 * finally. Failures are logged and rethrown as SyncException, except in the two
 * DOMINIOSSYNC_CONFIG methods, which show an error dialog. Titles are tied to payments through
 * FINALIZADOR_TITULO_FINANCEIRO rows, which the title lookups join back to.
 */
package br.com.zendavex.dao;

import br.com.financeiro.infra.beans.Conta;
import br.com.financeiro.infra.beans.ContaPadrao;
import br.com.financeiro.infra.beans.RegraTaxa;
import br.com.financeiro.infra.beans.TaxaParcelamento;
import br.com.financeiro.infra.beans.TituloFinanceiro;
import br.com.financeiro.infra.beans.enums.RegraBandeira;
import br.com.financeiro.infra.beans.enums.StatusFinanceiro;
import br.com.nfce.classes.beans.Caixa;
import br.com.nfce.classes.beans.Crediario;
import br.com.nfce.classes.beans.Estoque;
import br.com.nfce.classes.beans.FechamentoCaixa;
import br.com.nfce.classes.beans.MovimentoCaixa;
import br.com.nfce.classes.beans.NFCE;
import br.com.nfce.classes.beans.NFCE_ITEM;
import br.com.nfce.classes.beans.ProdutoEstoque;
import br.com.nfce.classes.beans.enums.Mensagem;
import br.com.nfce.classes.beans.enums.StatusFinalizador;
import br.com.nfce.classes.beans.financeiro.FinalizadorOperacaoPDV;
import br.com.nfce.classes.biblioteca.BibliotecaDatas;
import br.com.nfce.classes.error.ErrorController;
import br.com.zendavex.configuracao.ConexaoMAIN;
import br.com.zendavex.exceptions.SyncException;
import br.com.zendavex.main.DominiosSync;
import br.com.zendavex.model.FinalizadorTituloFinanceiro;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DomDAO {

	/**
	 * Holds the connection of the call in progress. Every method overwrites it and closes it in
	 * finally, so one instance serves one call at a time, and a lookup nested inside another call
	 * needs its own instance.
	 */
	private Connection conexao;
	/**
	 * Statement of the call in progress, shared and overwritten the same way. Closing it also
	 * closes any ResultSet it produced, and the read methods leave their result sets to be closed
	 * that way.
	 */
	private PreparedStatement statment;
	/**
	 * Every failure path writes the exception's text here before it wraps the exception or shows
	 * it in a dialog.
	 */
	private static final Logger LOGGER = LogManager.getLogger(DomDAO.class);


	/**
	 * Inserts one sale document row with 53 positional parameters, whose order must match the
	 * column list exactly. The document's own code goes into CODIGO_NOTA_FISCAL near the end, not
	 * first. Returns true whenever executeUpdate completes; database and connection errors come
	 * back as SyncException.
	 */
	public boolean inserir(NFCE nfce) throws SyncException {
		String sql = "INSERT INTO NFCE (CODIGO_EMPRESA, CODIGO_CLIENTE, CODIGO_CIDADE_CLIENTE, CODIGO_USUARIO_CADASTRO, "
				+ "CODIGO_MODELO_DOCUMENTO_FISCAL, CODIGO_PONTO_VENDA, CODIGO_OPERACAO, CODIGO_CAIXA, CODIGO_SITUACAO_DOC_FISCAL, "
				+ "CODIGO_SERIE_DOCUMENTO_FISCAL, CODIGO_USUARIO_CANCELAMENTO, NUMERO_DOCUMENTO_FISCAL, CHAVE, "
				+ "DATA_EMISSAO, DATA_ENTRADA_SAIDA, NOME_CLIENTE, CPF_CLIENTE, CNPJ_CLIENTE, IE_CLIENTE, LOGRADOURO_CLIENTE, "
				+ "NUMERO_ENDERECO_CLIENTE, BAIRRO_CLIENTE, COMPLEMENTO_CLIENTE, TIPO_PAGAMENTO, TIPO_FRETE, VALOR_FRETE, "
				+ "VALOR_SEGURO, VALOR_DESPESAS_ACESSORIAS, DATA_HORA_CADASTRO, SYNC, VALOR_TOTAL, VALOR_TOTAL_DESCONTO, "
				+ "ICMS_BC, ICMS_VLR, IPI_BC, IPI_VLR, PIS_BC, PIS_VLR, COFINS_BC, COFINS_VLR, DATA_HORA_CANCELAMENTO, "
				+ "MOTIVO_CANCELAMENTO, PROTOCOLO, MOTIVO, STATUS, CODIGO_TURNO, VALOR_TROCO, VALOR_CREDIARIO, VALOR_CREDITO, "
				+ "VALOR_DEBITO, VALOR_DINHEIRO, CODIGO_NOTA_FISCAL, VALOR_PIX) VALUES "
				+ "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
				+ "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";
		try {
			// ConexaoMAIN.conexao() declares ClassNotFoundException, which is why every catch in
			// this class names it next to SQLException.
			conexao = ConexaoMAIN.conexao();
			statment = conexao.prepareStatement(sql);
			// Every nested reference used here must be non-null: empresa, cliente, cidade,
			// usuario, caixa, tipo de pagamento, usuario de cancelamento and turno, because
			// getCodigo is called on each directly. A NullPointerException is not one of the
			// caught types, so it reaches the caller unwrapped.
			statment.setInt(1, nfce.getCodigo_empresa().getCodigo());
			statment.setInt(2, nfce.getCodigo_cliente().getCodigo());
			statment.setInt(3, nfce.getCodigo_cidade_cliente().getCodigo());
			statment.setInt(4, nfce.getCodigo_usuario().getCodigo());
			statment.setString(5, nfce.getModelo_doc_fiscal());
			statment.setString(6, nfce.getPonto_venda());
			statment.setString(7, nfce.getOperacao());
			statment.setInt(8, nfce.getCodigo_caixa().getCodigo());
			statment.setString(9, nfce.getCodigo_situacao_doc_fiscal());
			statment.setString(10, nfce.getSerie_nfe());
			statment.setInt(11, nfce.getCodigo_usuario_cancelamento().getCodigo());
			statment.setString(12, nfce.getNumero_nfe());
			statment.setString(13, nfce.getChave_nfe());
			// Dates are sent as text cut to their first ten characters, so a value shaped
			// yyyy-MM-dd HH:mm:ss is stored as its yyyy-MM-dd day. A string shorter than ten
			// characters throws StringIndexOutOfBoundsException, which also escapes the catch.
			statment.setString(14, nfce.getData_emissao().substring(0, 10));
			statment.setString(15, nfce.getData_saida().substring(0, 10));
			statment.setString(16, nfce.getNome_cliente());
			statment.setString(17, nfce.getCpf_cliente());
			statment.setString(18, nfce.getCnpj_cliente());
			statment.setString(19, nfce.getIe_cliente());
			statment.setString(20, nfce.getEndereco_cliente());
			statment.setString(21, nfce.getNumero_cliente());
			statment.setString(22, nfce.getBairro_cliente());
			statment.setString(23, nfce.getComplemento_cliente());
			statment.setInt(24, nfce.getCodigo_tipo_pagamento().getCodigo());
			statment.setInt(25, nfce.getTipo_frete());
			statment.setBigDecimal(26, nfce.getValor_frete());
			statment.setBigDecimal(27, nfce.getValor_seguro());
			statment.setBigDecimal(28, nfce.getValor_despesas());
			// DATA_HORA_CADASTRO keeps only the day as well; the same ten-character cut drops the
			// time of registration.
			statment.setString(29, nfce.getData_hora_cadastro().substring(0, 10));
			statment.setString(30, nfce.getSync());
			statment.setBigDecimal(31, nfce.getValor_total());
			statment.setBigDecimal(32, nfce.getValor_descontos());
			statment.setBigDecimal(33, nfce.getIcms_bc());
			statment.setBigDecimal(34, nfce.getIcms_vlr());
			statment.setBigDecimal(35, nfce.getIpi_bc());
			statment.setBigDecimal(36, nfce.getIpi_vlr());
			statment.setBigDecimal(37, nfce.getPis_bc());
			statment.setBigDecimal(38, nfce.getPis_vlr());
			statment.setBigDecimal(39, nfce.getCofins_bc());
			statment.setBigDecimal(40, nfce.getCofins_vlr());
			// The cancellation time is the only optional date in this insert: a null value goes to
			// the column as SQL NULL instead of being cut.
			statment.setString(41, nfce.getData_hora_cancelamento() != null ? nfce.getData_hora_cancelamento().substring(0, 10) : null);
			statment.setString(42, nfce.getMotivo_cancelamento());
			statment.setString(43, nfce.getProtocolo());
			statment.setString(44, nfce.getMotivo());
			statment.setString(45, nfce.getStatus());
			// The shift is read through getCodigo_turno rather than getCodigo, unlike the other
			// references.
			statment.setInt(46, nfce.getTurno().getCodigo_turno());
			statment.setBigDecimal(47, nfce.getValor_troco());
			statment.setBigDecimal(48, nfce.getValor_crediario());
			statment.setBigDecimal(49, nfce.getValor_credito());
			statment.setBigDecimal(50, nfce.getValor_debito());
			statment.setBigDecimal(51, nfce.getValor_dinheiro());
			// The document code is parameter 52 because CODIGO_NOTA_FISCAL is next to last in the
			// column list, with VALOR_PIX after it.
			statment.setInt(52, nfce.getCodigo());
			statment.setBigDecimal(53, nfce.getValor_pix());
			// The affected-row count is not read; a rejected insert shows up only as an
			// SQLException.
			statment.executeUpdate();
			return true;

		} catch (ClassNotFoundException | SQLException ex) {
			// The log line holds only the exception's toString; the full cause travels inside the
			// SyncException.
			LOGGER.error("INSERT NFCE " + ex);
			throw new SyncException("INSERT NFCE ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error(ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
	}

	/**
	 * Rewrites a sale document found by a five-part key: CODIGO_NOTA_FISCAL, ponto de venda,
	 * caixa, serie and numero. Those five are bound last, in WHERE order, and the SET list never
	 * changes them. The update count is not checked, so true comes back even when no row matched
	 * the key.
	 */
	public boolean alterar(NFCE nfce) throws SyncException {
		String sql = "UPDATE NFCE SET CODIGO_EMPRESA = ?, CODIGO_CLIENTE = ?, CODIGO_CIDADE_CLIENTE = ?, CODIGO_USUARIO_CADASTRO = ?, "
				+ "CODIGO_MODELO_DOCUMENTO_FISCAL = ?, CODIGO_OPERACAO = ?, CODIGO_SITUACAO_DOC_FISCAL = ?, "
				+ "CODIGO_USUARIO_CANCELAMENTO = ?, CODIGO_TURNO = ?, CHAVE = ?, DATA_EMISSAO = ?, DATA_ENTRADA_SAIDA = ?, "
				+ "NOME_CLIENTE = ?, CPF_CLIENTE = ?, CNPJ_CLIENTE = ?, IE_CLIENTE = ?, LOGRADOURO_CLIENTE = ?, "
				+ "NUMERO_ENDERECO_CLIENTE = ?, BAIRRO_CLIENTE = ?, COMPLEMENTO_CLIENTE = ?, TIPO_PAGAMENTO = ?, "
				+ "TIPO_FRETE = ?, VALOR_FRETE = ?, VALOR_SEGURO = ?, VALOR_DESPESAS_ACESSORIAS = ?, DATA_HORA_CADASTRO = ?, "
				+ "SYNC = ?, VALOR_TOTAL = ?, VALOR_TOTAL_DESCONTO = ?, ICMS_BC = ?, ICMS_VLR = ?, IPI_BC = ?, IPI_VLR = ?, "
				+ "PIS_BC = ?, PIS_VLR = ?, COFINS_BC = ?, COFINS_VLR = ?, DATA_HORA_CANCELAMENTO = ?, MOTIVO_CANCELAMENTO = ?, "
				+ "PROTOCOLO = ?, MOTIVO = ?, STATUS = ?, VALOR_TROCO = ?, VALOR_CREDIARIO = ?, VALOR_CREDITO = ?, "
				+ "VALOR_DEBITO = ?, VALOR_DINHEIRO = ?, VALOR_PIX = ? WHERE (CODIGO_NOTA_FISCAL = ?) "
				+ "AND (CODIGO_PONTO_VENDA = ?) AND (CODIGO_CAIXA = ?) AND (CODIGO_SERIE_DOCUMENTO_FISCAL = ?) "
				+ "AND (NUMERO_DOCUMENTO_FISCAL = ?);";
		
		try {
			
			conexao = ConexaoMAIN.conexao();
			// A running index replaces fixed positions, so a column added to the SET list needs
			// its setter inserted at the same place among these calls.
			int index = 1;
			statment = conexao.prepareStatement(sql);
			statment.setInt(index++, nfce.getCodigo_empresa().getCodigo());
			statment.setInt(index++, nfce.getCodigo_cliente().getCodigo());
			statment.setInt(index++, nfce.getCodigo_cidade_cliente().getCodigo());
			statment.setInt(index++, nfce.getCodigo_usuario().getCodigo());
			statment.setString(index++, nfce.getModelo_doc_fiscal());
			statment.setString(index++, nfce.getOperacao());
			statment.setString(index++, nfce.getCodigo_situacao_doc_fiscal());
			statment.setInt(index++, nfce.getCodigo_usuario_cancelamento().getCodigo());
			// Turno is ninth here, right after the cancellation user, while the insert binds it
			// near the end. Each statement's order follows its own column list, not the other
			// statement's.
			statment.setInt(index++, nfce.getTurno().getCodigo_turno());
			statment.setString(index++, nfce.getChave_nfe());
			// Uses the same ten-character date cut as the insert, with the same failure on short
			// strings.
			statment.setString(index++, nfce.getData_emissao().substring(0, 10));
			statment.setString(index++, nfce.getData_saida().substring(0, 10));
			statment.setString(index++, nfce.getNome_cliente());
			statment.setString(index++, nfce.getCpf_cliente());
			statment.setString(index++, nfce.getCnpj_cliente());
			statment.setString(index++, nfce.getIe_cliente());
			statment.setString(index++, nfce.getEndereco_cliente());
			statment.setString(index++, nfce.getNumero_cliente());
			statment.setString(index++, nfce.getBairro_cliente());
			statment.setString(index++, nfce.getComplemento_cliente());
			statment.setInt(index++, nfce.getCodigo_tipo_pagamento().getCodigo());
			statment.setInt(index++, nfce.getTipo_frete());
			statment.setBigDecimal(index++, nfce.getValor_frete());
			statment.setBigDecimal(index++, nfce.getValor_seguro());
			statment.setBigDecimal(index++, nfce.getValor_despesas());
			statment.setString(index++, nfce.getData_hora_cadastro().substring(0, 10));
			statment.setString(index++, nfce.getSync());
			statment.setBigDecimal(index++, nfce.getValor_total());
			statment.setBigDecimal(index++, nfce.getValor_descontos());
			statment.setBigDecimal(index++, nfce.getIcms_bc());
			statment.setBigDecimal(index++, nfce.getIcms_vlr());
			statment.setBigDecimal(index++, nfce.getIpi_bc());
			statment.setBigDecimal(index++, nfce.getIpi_vlr());
			statment.setBigDecimal(index++, nfce.getPis_bc());
			statment.setBigDecimal(index++, nfce.getPis_vlr());
			statment.setBigDecimal(index++, nfce.getCofins_bc());
			statment.setBigDecimal(index++, nfce.getCofins_vlr());
			statment.setString(index++, nfce.getData_hora_cancelamento() != null ? nfce.getData_hora_cancelamento().substring(0, 10) : null);
			statment.setString(index++, nfce.getMotivo_cancelamento());
			statment.setString(index++, nfce.getProtocolo());
			statment.setString(index++, nfce.getMotivo());
			statment.setString(index++, nfce.getStatus());
			statment.setBigDecimal(index++, nfce.getValor_troco());
			statment.setBigDecimal(index++, nfce.getValor_crediario());
			statment.setBigDecimal(index++, nfce.getValor_credito());
			statment.setBigDecimal(index++, nfce.getValor_debito());
			statment.setBigDecimal(index++, nfce.getValor_dinheiro());
			statment.setBigDecimal(index++, nfce.getValor_pix());
			// The key values start here: nota code, ponto de venda, caixa code, serie and numero,
			// matching the WHERE clause from left to right.
			statment.setInt(index++, nfce.getCodigo());
			statment.setString(index++, nfce.getPonto_venda());
			statment.setInt(index++, nfce.getCodigo_caixa().getCodigo());
			statment.setString(index++, nfce.getSerie_nfe());
			statment.setString(index++, nfce.getNumero_nfe());

			statment.executeUpdate();
			return true;

		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("UPDATE NFCE " + ex);
			throw new SyncException("UPDATE NFCE ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error(ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
	}

	/**
	 * Inserts one sale item with 39 positional parameters. CODIGO_ITEM and CODIGO_CAIXA lead the
	 * list, and the item's own CODIGO and its parent CODIGO_NFCE close it.
	 */
	public boolean inserir(NFCE_ITEM nfceItem) throws SyncException {
		String sql = "INSERT INTO NFCE_ITEM (CODIGO_ITEM, CODIGO_CAIXA, CODIGO_PRODUTO, CODIGO_BARRAS, CODIGO_CFOP, "
				+ "CODIGO_USUARIO_VENDEDOR, SIGLA_UN, QUANTIDADE, VALOR_UNITARIO_TOTAL, VALOR_UNITARIO_SUBTOTAL, "
				+ "VALOR_TOTAL_LIQUIDO, CANCELADO, STRING_ECF, CODIGO_USUARIO_DESCONTO, VALOR_DESCONTO, VALOR_ACRESCIMO, "
				+ "ALIQUOTA_ICMS, PRECO_CUSTO, VALOR_AJUSTE, NUMERO_SERIE, OBSERVACAO, CODIGO_SITUACAO_TRIBUTARIA_ICMS, "
				+ "CODIGO_SIT_TRIB_SN, VALOR_BASE_CALCULO_ICMS, VALOR_ICMS, CODIGO_SIT_TRIB_PIS, VALOR_BASE_CALCULO_PIS, "
				+ "ALIQUOTA_PIS, VALOR_PIS, CODIGO_SIT_TRIB_COFINS, VALOR_BASE_CALCULO_COFINS, ALIQUOTA_COFINS, "
				+ "VALOR_COFINS, ITEM_PEDIDO_VENDA_CODIGO, VALOR_BASE_CALCULO_FCP, ALIQUOTA_FCP, VALOR_FCP, "
				+ "CODIGO, CODIGO_NFCE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
				+ "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";
		try {
			conexao = ConexaoMAIN.conexao();
			int index = 1;
			statment = conexao.prepareStatement(sql);
			statment.setInt(index++, nfceItem.getItem());
			statment.setInt(index++, nfceItem.getCaixa());
			statment.setInt(index++, nfceItem.getCodigo_produto().getCodigo());
			// When the item has no barcode object, the product code is stored as the barcode text.
			// For example, product 1234 with no barcode gets CODIGO_BARRAS "1234".
			statment.setString(index++, nfceItem.getCodigoBarras() == null ? String.valueOf(nfceItem.getCodigo_produto().getCodigo()) : nfceItem.getCodigoBarras().getCodigo_barras());
			statment.setInt(index++, nfceItem.getCodigo_cfop().getCodigo());
			statment.setInt(index++, nfceItem.getUsuario_vendedor().getCodigo());
			statment.setString(index++, nfceItem.getUnidade_medida());
			statment.setBigDecimal(index++, nfceItem.getQuantidade());
			statment.setBigDecimal(index++, nfceItem.getVlr_unitario());
			statment.setBigDecimal(index++, nfceItem.getVlr_unitario_subtotal());
			statment.setBigDecimal(index++, nfceItem.getVlr_total());
			statment.setString(index++, nfceItem.getCancelada());
			statment.setString(index++, nfceItem.getString_ECF());
			statment.setInt(index++, nfceItem.getUsuario_desconto().getCodigo());
			statment.setBigDecimal(index++, nfceItem.getVlr_desconto());
			statment.setBigDecimal(index++, nfceItem.getVlr_acrescimo());
			statment.setBigDecimal(index++, nfceItem.getIcms_perc());
			statment.setBigDecimal(index++, nfceItem.getPreco_custo());
			statment.setBigDecimal(index++, nfceItem.getVlr_ajustado());
			statment.setString(index++, nfceItem.getNum_serie());
			statment.setString(index++, nfceItem.getObservacao());
			// The ICMS situation object and the Simples Nacional one are both read through
			// getCodigo, so both must be present on every item.
			statment.setInt(index++, nfceItem.getCst().getCodigo());
			statment.setInt(index++, nfceItem.getCstSimplesNacional().getCodigo());
			statment.setBigDecimal(index++, nfceItem.getIcms_bc());
			statment.setBigDecimal(index++, nfceItem.getIcms_vlr());
			statment.setString(index++, nfceItem.getPis_cst());
			statment.setBigDecimal(index++, nfceItem.getPis_bc());
			statment.setBigDecimal(index++, nfceItem.getPis_perc());
			statment.setBigDecimal(index++, nfceItem.getPis_vlr());
			statment.setString(index++, nfceItem.getCofins_cst());
			statment.setBigDecimal(index++, nfceItem.getCofins_bc());
			statment.setBigDecimal(index++, nfceItem.getCofins_perc());
			statment.setBigDecimal(index++, nfceItem.getCofins_vlr());
			// setInt cannot bind NULL, so ITEM_PEDIDO_VENDA_CODIGO always receives the getter's
			// int, whatever it holds for an item with no order.
			statment.setInt(index++, nfceItem.getCodigo_pedido_venda());
			statment.setBigDecimal(index++, nfceItem.getFcp_bc());
			statment.setBigDecimal(index++, nfceItem.getFcp_perc());
			statment.setBigDecimal(index++, nfceItem.getFcp_vlr());
			// The item's CODIGO and the parent document's code are bound last, matching the end of
			// the column list.
			statment.setInt(index++, nfceItem.getCodigo());
			statment.setInt(index++, nfceItem.getCodigo_nfe());
			statment.executeUpdate();
			return true;

		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("INSERT NFCE_ITEM " + ex);
			throw new SyncException("INSERT NFCE_ITEM ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error(ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
	}

	/**
	 * Updates an item found by CODIGO, CODIGO_ITEM and CODIGO_CAIXA, which are bound last. The
	 * parent CODIGO_NFCE is in the SET list, so an update can point the item at another document.
	 * Like the other updates, it returns true without looking at the row count.
	 */
	public boolean alterar(NFCE_ITEM nfceItem) throws SyncException {
		String sql = "UPDATE NFCE_ITEM SET CODIGO_PRODUTO = ?, CODIGO_BARRAS = ?, CODIGO_CFOP = ?, "
				+ "CODIGO_USUARIO_VENDEDOR = ?, SIGLA_UN = ?, QUANTIDADE = ?, VALOR_UNITARIO_TOTAL = ?, "
				+ "VALOR_UNITARIO_SUBTOTAL = ?, VALOR_TOTAL_LIQUIDO = ?, CANCELADO = ?, STRING_ECF = ?, "
				+ "CODIGO_USUARIO_DESCONTO = ?, VALOR_DESCONTO = ?, VALOR_ACRESCIMO = ?, ALIQUOTA_ICMS = ?, "
				+ "PRECO_CUSTO = ?, VALOR_AJUSTE = ?, NUMERO_SERIE = ?, OBSERVACAO = ?, "
				+ "CODIGO_SITUACAO_TRIBUTARIA_ICMS = ?, CODIGO_SIT_TRIB_SN = ?, VALOR_BASE_CALCULO_ICMS = ?, "
				+ "VALOR_ICMS = ?, CODIGO_SIT_TRIB_PIS = ?, VALOR_BASE_CALCULO_PIS = ?, ALIQUOTA_PIS = ?, "
				+ "VALOR_PIS = ?, CODIGO_SIT_TRIB_COFINS = ?, VALOR_BASE_CALCULO_COFINS = ?, ALIQUOTA_COFINS = ?, "
				+ "VALOR_COFINS = ?, ITEM_PEDIDO_VENDA_CODIGO = ?, VALOR_BASE_CALCULO_FCP = ?, ALIQUOTA_FCP = ?, "
				+ "VALOR_FCP = ?, CODIGO_NFCE = ? WHERE (CODIGO = ?) AND (CODIGO_ITEM = ?) AND (CODIGO_CAIXA = ?);";
		try {
			conexao = ConexaoMAIN.conexao();
			statment = conexao.prepareStatement(sql);
			int i = 1;
			statment.setInt(i++, nfceItem.getCodigo_produto().getCodigo());
			// Uses the same barcode fallback as the insert; both must change together, or an item
			// would store different texts on insert and on update.
			statment.setString(i++, nfceItem.getCodigoBarras() == null ? String.valueOf(nfceItem.getCodigo_produto().getCodigo()) : nfceItem.getCodigoBarras().getCodigo_barras());
			statment.setInt(i++, nfceItem.getCodigo_cfop().getCodigo());
			statment.setInt(i++, nfceItem.getUsuario_vendedor().getCodigo());
			statment.setString(i++, nfceItem.getUnidade_medida());
			statment.setBigDecimal(i++, nfceItem.getQuantidade());
			statment.setBigDecimal(i++, nfceItem.getVlr_unitario());
			statment.setBigDecimal(i++, nfceItem.getVlr_unitario_subtotal());
			statment.setBigDecimal(i++, nfceItem.getVlr_total());
			statment.setString(i++, nfceItem.getCancelada());
			statment.setString(i++, nfceItem.getString_ECF());
			statment.setInt(i++, nfceItem.getUsuario_desconto().getCodigo());
			statment.setBigDecimal(i++, nfceItem.getVlr_desconto());
			statment.setBigDecimal(i++, nfceItem.getVlr_acrescimo());
			statment.setBigDecimal(i++, nfceItem.getIcms_perc());
			statment.setBigDecimal(i++, nfceItem.getPreco_custo());
			statment.setBigDecimal(i++, nfceItem.getVlr_ajustado());
			statment.setString(i++, nfceItem.getNum_serie());
			statment.setString(i++, nfceItem.getObservacao());
			statment.setInt(i++, nfceItem.getCst().getCodigo());
			statment.setInt(i++, nfceItem.getCstSimplesNacional().getCodigo());
			statment.setBigDecimal(i++, nfceItem.getIcms_bc());
			statment.setBigDecimal(i++, nfceItem.getIcms_vlr());
			statment.setString(i++, nfceItem.getPis_cst());
			statment.setBigDecimal(i++, nfceItem.getPis_bc());
			statment.setBigDecimal(i++, nfceItem.getPis_perc());
			statment.setBigDecimal(i++, nfceItem.getPis_vlr());
			statment.setString(i++, nfceItem.getCofins_cst());
			statment.setBigDecimal(i++, nfceItem.getCofins_bc());
			statment.setBigDecimal(i++, nfceItem.getCofins_perc());
			statment.setBigDecimal(i++, nfceItem.getCofins_vlr());
			statment.setInt(i++, nfceItem.getCodigo_pedido_venda());
			statment.setBigDecimal(i++, nfceItem.getFcp_bc());
			statment.setBigDecimal(i++, nfceItem.getFcp_perc());
			statment.setBigDecimal(i++, nfceItem.getFcp_vlr());
			// CODIGO_NFCE is the last SET value. The three key values follow it in WHERE order:
			// CODIGO, then CODIGO_ITEM, then CODIGO_CAIXA.
			statment.setInt(i++, nfceItem.getCodigo_nfe());
			statment.setInt(i++, nfceItem.getCodigo());
			statment.setInt(i++, nfceItem.getItem());
			statment.setInt(i++, nfceItem.getCaixa());
			statment.executeUpdate();
			return true;

		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("UPDATE NFCE_ITEM " + ex);
			throw new SyncException("UPDATE NFCE_ITEM ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error(ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
	}

	/**
	 * Records a store-credit entry in CONTROLE_CREDIARIO with 12 parameters. VALOR_CADASTRO takes
	 * the entry's total and VALOR_PAGO its subtotal.
	 */
	public boolean inserir(Crediario crediario) throws SyncException {
		String sql = "INSERT INTO CONTROLE_CREDIARIO (CODIGO_USUARIO, CODIGO_CLIENTE, CODIGO_SERIE, "
				+ "CODIGO_NUMERO, CODIGO_PONTO_VENDA, DATA_EMISSAO, DATA_VENCIMENTO, HORA_EMISSAO, "
				+ "VALOR_CADASTRO, VALOR_PAGO, OBSERVACAO, QUITADA) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";
		try {
			conexao = ConexaoMAIN.conexao();
			statment = conexao.prepareStatement(sql);

			statment.setInt(1, crediario.getUsuario().getCodigo());
			statment.setInt(2, crediario.getCliente().getCodigo());
			// Serie, numeracao and ponto de venda are plain ints on this bean and are bound with
			// setInt, while the NFCE binds its equivalents as strings.
			statment.setInt(3, crediario.getSerie());
			statment.setInt(4, crediario.getNumeracao());
			statment.setInt(5, crediario.getPonto_venda());
			// The emission and due dates keep their first ten characters, while HORA_EMISSAO
			// carries the time as a separate text.
			statment.setString(6, crediario.getData().substring(0, 10));
			statment.setString(7, crediario.getData_vencimento().substring(0, 10));
			statment.setString(8, crediario.getHora());
			statment.setBigDecimal(9, crediario.getValor_total());
			statment.setBigDecimal(10, crediario.getValor_subtotal());
			statment.setString(11, crediario.getObservacao());
			statment.setString(12, crediario.getQuitada());

			statment.executeUpdate();
			return true;

		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("INSERT CONTROLE_CREDIARIO " + ex);
			throw new SyncException("INSERT CONTROLE_CREDIARIO ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error(ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
	}

	/**
	 * Runs the caller's complete SQL text without parameters and turns each row into one string.
	 * The codigo, descricao, preco_venda, preco_compra and saldo columns are appended in that
	 * order, with nothing between them. For example, a row of 7, ABC, 1.50, 1.00, 3 becomes
	 * "7ABC1.501.003", and a null descricao appends the text null. The query must expose columns
	 * with those five labels, or the getters throw SQLException.
	 */
	public List<String> listar(String sql) throws SyncException {
		List<String> lista = new ArrayList<>();
		try {
			conexao = ConexaoMAIN.conexao();
			statment = conexao.prepareStatement(sql);
			// The result set is not closed here; it closes when the statement is closed in
			// finally.
			ResultSet rs = statment.executeQuery();
			while (rs.next()) {
				StringBuilder sb = new StringBuilder();
				sb.append(rs.getInt("codigo"));
				sb.append(rs.getString("descricao"));
				sb.append(rs.getBigDecimal("preco_venda"));
				sb.append(rs.getBigDecimal("preco_compra"));
				sb.append(rs.getBigDecimal("saldo"));
				lista.add(sb.toString());
			}
		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("Listar generico " + ex);
			throw new SyncException("Listar generico ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error(ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
		return lista;
	}

	public String get(String codigo) throws SyncException {
		String valor = new String();
		try {
			conexao = ConexaoMAIN.conexao();
			String sql = "SELECT * FROM String WHERE codigo = ?";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, codigo);
			ResultSet rs = statment.executeQuery();
			while (rs.next()) {
			}
		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("OBTER ANP " + ex);
			throw new SyncException("OBTER ANP ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error(ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
		return valor;
	}

	public List<String> listarFiltro(String nome) throws SyncException {
		List<String> lista = new ArrayList<>();
		try {
			conexao = ConexaoMAIN.conexao();
			String sql = "select * from String " + "where upper(nome) like upper(?) " + "order by codigo;";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, "%" + nome + "%");
			ResultSet rs = statment.executeQuery();
			while (rs.next()) {
				String item = new String();
				lista.add(item);
			}
		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("listarFiltro " + ex);
			throw new SyncException("listarFiltro ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error(ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
		return lista;
	}

	/**
	 * Overwrites the stock balance of one product in one company with the given saldo, so the
	 * caller supplies the final balance, not a difference. The update time is formatted as
	 * yyyy-MM-dd HH:mm:ss with the imported BibliotecaDatas.
	 */
	public boolean alterar(ProdutoEstoque produtoestoque) throws SyncException {
		String sql = "UPDATE PRODUTO_ESTOQUE SET SALDO = ?, DATA_ULTIMA_ATUALIZACAO = ? WHERE (CODIGO_EMPRESA = ?) AND (CODIGO_PRODUTO = ?);";
		try {
			conexao = ConexaoMAIN.conexao();
			statment = conexao.prepareStatement(sql);

			statment.setBigDecimal(1, produtoestoque.getSaldo());
			statment.setString(2, BibliotecaDatas.format(produtoestoque.getData_ultima_atualizacao(), "yyyy-MM-dd HH:mm:ss"));
			statment.setInt(3, produtoestoque.getCodigo_empresa().getCodigo());
			statment.setInt(4, produtoestoque.getCodigo_produto().getCodigo());

			statment.executeUpdate();
			return true;

		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("UPDATE PRODUTO_ESTOQUE " + ex);
			throw new SyncException("UPDATE PRODUTO_ESTOQUE ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error(ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}

	}

	/**
	 * Appends one stock movement row. References are sent as their codes in text and become SQL
	 * NULL when absent, so a movement without a user, company or product still reaches the
	 * database.
	 */
	public boolean inserir(Estoque estoque) throws SyncException {
		String sql = "INSERT INTO ESTOQUE (CODIGO_EMPRESA, CODIGO_USUARIO, CODIGO_PRODUTO, QUANTIDADE, DATA_ENTRADA, OPERACAO) "
				+ "VALUES (?, ?, ?, ?, ?, ?);";
		try {
			conexao = ConexaoMAIN.conexao();
			statment = conexao.prepareStatement(sql);

			int index = 1;

			// String.valueOf turns the int code into text; for example, empresa 3 is bound as "3".
			statment.setString(index++, estoque.getCodigo_empresa() != null ? String.valueOf(estoque.getCodigo_empresa().getCodigo()) : null);
			statment.setString(index++, estoque.getCodigo_usuario() != null ? String.valueOf(estoque.getCodigo_usuario().getCodigo()) : null);
			statment.setString(index++, estoque.getCodigo_produto() != null ? String.valueOf(estoque.getCodigo_produto().getCodigo()) : null);
			statment.setBigDecimal(index++, estoque.getQuantidade());
			// This call names br.com.biblioteca.BibliotecaDatas in full, a different class from
			// the imported br.com.nfce one used elsewhere, with the same pattern.
			statment.setString(index++, br.com.biblioteca.BibliotecaDatas.format(estoque.getData_entrada(), "yyyy-MM-dd HH:mm:ss"));
			statment.setString(index++, estoque.getOperacao());

			statment.executeUpdate();

			return true;

		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("INSERT ESTOQUE (CAUSA): " + ex);
			throw new SyncException("INSERT ESTOQUE (CAUSA): ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error("Conexão: " + ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
	}

	/**
	 * Inserts one payment row with 25 parameters and returns the first generated key the driver
	 * reports for it. CODIGO_FINALIZADOR_OPERACAO_PDV is also bound from the bean. A zero row
	 * count or a missing key both end in SyncException, so a returned value always comes from the
	 * database.
	 */
	public int inserir(FinalizadorOperacaoPDV finalizadoroperacaopdv) throws SyncException {
		int codigoGerado;
		String sql = "INSERT INTO FINALIZADOR_OPERACAO_PDV (CODIGO_FINALIZADOR_OPERACAO_PDV, STATUS_FINALIZADOR, CODIGO_OPERACAO, CODIGO_OPERADORA_CARTAO, CODIGO_TIPO_DOC_FINANCEIRO, CODIGO_CREDENCIADORA, CODIGO_EMPRESA, CODIGO_USUARIO, CODIGO_CAIXA, CODIGO_FINALIZADOR, PARCELA, VALOR, VALOR_ACRESCIMO_FINANCEIRO, VALOR_TROCO, DOCUMENTO, DATA_VENCIMENTO, DATA_EMISSAO, TEF_NSU, TEF_NOME_REDE, TEF_AUTORIZACAO, TEF_TIPO_TRANSACAO, TEF_TIPO_FINANCIAMENTO, CODIGO_DEVOLUCAO_VENDA, TEF_PARCELAS, DEVOLUCAO_OFFLINE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";
		try {
			conexao = ConexaoMAIN.conexao();

			// RETURN_GENERATED_KEYS is what makes getGeneratedKeys below yield the new row's key;
			// without it, the key lookup has nothing to read and the method throws.
			statment = conexao.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);

			int index = 1;

			statment.setInt(index++, finalizadoroperacaopdv.getCodigo_finalizador_operacao_pdv());
			// The status is stored by enum constant name, so renaming a StatusFinalizador constant
			// changes the stored text. A null status throws NullPointerException, which escapes
			// the catch.
			statment.setString(index++, finalizadoroperacaopdv.getStatus_finalizador().name());
			// Each optional reference becomes its code as text, or SQL NULL when absent.
			// Codigo_finalizador, parcela and the TEF numbers further down are ints and always
			// store a number.
			statment.setString(index++, finalizadoroperacaopdv.getCodigo_operacao() != null ? String.valueOf(finalizadoroperacaopdv.getCodigo_operacao().getCodigo()) : null);
			statment.setString(index++, finalizadoroperacaopdv.getCodigo_operadora_cartao() != null ? String.valueOf(finalizadoroperacaopdv.getCodigo_operadora_cartao().getCodigo()) : null);
			statment.setString(index++, finalizadoroperacaopdv.getCodigo_tipo_doc_financeiro() != null ? String.valueOf(finalizadoroperacaopdv.getCodigo_tipo_doc_financeiro().getCodigo()) : null);
			statment.setString(index++, finalizadoroperacaopdv.getCodigo_credenciadora() != null ? String.valueOf(finalizadoroperacaopdv.getCodigo_credenciadora().getCodigo()) : null);
			statment.setString(index++, finalizadoroperacaopdv.getCodigo_empresa() != null ? String.valueOf(finalizadoroperacaopdv.getCodigo_empresa().getCodigo()) : null);
			statment.setString(index++, finalizadoroperacaopdv.getCodigo_usuario() != null ? String.valueOf(finalizadoroperacaopdv.getCodigo_usuario().getCodigo()) : null);
			statment.setString(index++, finalizadoroperacaopdv.getCodigo_caixa() != null ? String.valueOf(finalizadoroperacaopdv.getCodigo_caixa().getCodigo()) : null);
			statment.setInt(index++, finalizadoroperacaopdv.getCodigo_finalizador());
			statment.setInt(index++, finalizadoroperacaopdv.getParcela());
			statment.setBigDecimal(index++, finalizadoroperacaopdv.getValor());
			statment.setBigDecimal(index++, finalizadoroperacaopdv.getValor_acrescimo_financeiro());
			statment.setBigDecimal(index++, finalizadoroperacaopdv.getValor_troco());
			statment.setString(index++, finalizadoroperacaopdv.getDocumento());
			// The due date is optional and becomes NULL; the emission date is formatted
			// unconditionally and must be set.
			statment.setString(index++, finalizadoroperacaopdv.getData_vencimento() == null ? null : BibliotecaDatas.format(finalizadoroperacaopdv.getData_vencimento(), "yyyy-MM-dd HH:mm:ss"));
			statment.setString(index++, BibliotecaDatas.format(finalizadoroperacaopdv.getData_emissao(), "yyyy-MM-dd HH:mm:ss"));
			statment.setInt(index++, finalizadoroperacaopdv.getTef_nsu());
			statment.setString(index++, finalizadoroperacaopdv.getTef_nome_rede());
			statment.setString(index++, finalizadoroperacaopdv.getTef_autorizacao());
			statment.setInt(index++, finalizadoroperacaopdv.getTef_tipo_transacao());
			statment.setInt(index++, finalizadoroperacaopdv.getTef_tipo_financiamento());
			statment.setInt(index++, finalizadoroperacaopdv.getCodigo_devolucao_venda());
			statment.setInt(index++, finalizadoroperacaopdv.getTef_parcelas());
			// The offline-return flag is stored as S or N.
			statment.setString(index++,finalizadoroperacaopdv.isDevolucao_offline() ? "S":"N");

			int affectedRows = statment.executeUpdate();
			// Zero affected rows is turned into an SQLException, so it takes the same catch path
			// as a database error and reaches the caller as SyncException.
			if (affectedRows == 0) {
				throw new SQLException("Erro ao inserir registro titulo financeiro. 0 linhas afetadas");
			}
			// try-with-resources closes the key set here, before the statement is closed in
			// finally. If no key row comes back, the call fails rather than return an invented
			// code.
			try (ResultSet generatedKeys = statment.getGeneratedKeys()) {
				if (generatedKeys.next()) {
					codigoGerado = generatedKeys.getInt(1);
				} else {
					throw new SQLException("Erro ao inserir registro titulo financeiro. Identificador não encontrado.");
				}
			}

			return codigoGerado;

		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("INSERT FINALIZADOR_OPERACAO_PDV (CAUSA): " + ex);
			throw new SyncException("INSERT FINALIZADOR_OPERACAO_PDV (CAUSA): ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error("Conexão: " + ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
	}

	/**
	 * Rewrites every column of a payment row found by CODIGO_FINALIZADOR_OPERACAO_PDV, which is
	 * bound last. Returns true without checking whether a row matched.
	 */
	public boolean alterar(FinalizadorOperacaoPDV finalizadoroperacaopdv) throws SyncException {
		String sql = "UPDATE FINALIZADOR_OPERACAO_PDV SET CODIGO_OPERACAO = ?, STATUS_FINALIZADOR = ?, CODIGO_OPERADORA_CARTAO = ?, CODIGO_TIPO_DOC_FINANCEIRO = ?, CODIGO_CREDENCIADORA = ?, CODIGO_EMPRESA = ?, CODIGO_USUARIO = ?, CODIGO_CAIXA = ?, CODIGO_FINALIZADOR = ?, PARCELA = ?, VALOR = ?, VALOR_ACRESCIMO_FINANCEIRO = ?, VALOR_TROCO = ?, DOCUMENTO = ?, DATA_VENCIMENTO = ?, DATA_EMISSAO = ?, TEF_NSU = ?, TEF_NOME_REDE = ?, TEF_AUTORIZACAO = ?, TEF_TIPO_TRANSACAO = ?, TEF_TIPO_FINANCIAMENTO = ?, CODIGO_DEVOLUCAO_VENDA = ?, TEF_PARCELAS = ?, DEVOLUCAO_OFFLINE = ? WHERE CODIGO_FINALIZADOR_OPERACAO_PDV = ?;";
		try {
			conexao = ConexaoMAIN.conexao();

			statment = conexao.prepareStatement(sql);

			int index = 1;

			// Here CODIGO_OPERACAO comes before STATUS_FINALIZADOR, the reverse of the insert,
			// because bindings follow this statement's SET list.
			statment.setString(index++, finalizadoroperacaopdv.getCodigo_operacao() != null ? String.valueOf(finalizadoroperacaopdv.getCodigo_operacao().getCodigo()) : null);
			statment.setString(index++, finalizadoroperacaopdv.getStatus_finalizador().name());
			statment.setString(index++, finalizadoroperacaopdv.getCodigo_operadora_cartao() != null ? String.valueOf(finalizadoroperacaopdv.getCodigo_operadora_cartao().getCodigo()) : null);
			statment.setString(index++, finalizadoroperacaopdv.getCodigo_tipo_doc_financeiro() != null ? String.valueOf(finalizadoroperacaopdv.getCodigo_tipo_doc_financeiro().getCodigo()) : null);
			statment.setString(index++, finalizadoroperacaopdv.getCodigo_credenciadora() != null ? String.valueOf(finalizadoroperacaopdv.getCodigo_credenciadora().getCodigo()) : null);
			statment.setString(index++, finalizadoroperacaopdv.getCodigo_empresa() != null ? String.valueOf(finalizadoroperacaopdv.getCodigo_empresa().getCodigo()) : null);
			statment.setString(index++, finalizadoroperacaopdv.getCodigo_usuario() != null ? String.valueOf(finalizadoroperacaopdv.getCodigo_usuario().getCodigo()) : null);
			statment.setString(index++, finalizadoroperacaopdv.getCodigo_caixa() != null ? String.valueOf(finalizadoroperacaopdv.getCodigo_caixa().getCodigo()) : null);
			statment.setInt(index++, finalizadoroperacaopdv.getCodigo_finalizador());
			statment.setInt(index++, finalizadoroperacaopdv.getParcela());
			statment.setBigDecimal(index++, finalizadoroperacaopdv.getValor());
			statment.setBigDecimal(index++, finalizadoroperacaopdv.getValor_acrescimo_financeiro());
			statment.setBigDecimal(index++, finalizadoroperacaopdv.getValor_troco());
			statment.setString(index++, finalizadoroperacaopdv.getDocumento());
			statment.setString(index++, finalizadoroperacaopdv.getData_vencimento() == null ? null : BibliotecaDatas.format(finalizadoroperacaopdv.getData_vencimento(), "yyyy-MM-dd HH:mm:ss"));
			statment.setString(index++, BibliotecaDatas.format(finalizadoroperacaopdv.getData_emissao(), "yyyy-MM-dd HH:mm:ss"));
			statment.setInt(index++, finalizadoroperacaopdv.getTef_nsu());
			statment.setString(index++, finalizadoroperacaopdv.getTef_nome_rede());
			statment.setString(index++, finalizadoroperacaopdv.getTef_autorizacao());
			statment.setInt(index++, finalizadoroperacaopdv.getTef_tipo_transacao());
			statment.setInt(index++, finalizadoroperacaopdv.getTef_tipo_financiamento());
			statment.setInt(index++, finalizadoroperacaopdv.getCodigo_devolucao_venda());
			statment.setInt(index++, finalizadoroperacaopdv.getTef_parcelas());
			// Uses the same S or N mapping as the insert, so both methods store the flag
			// identically.
			statment.setString(index++, finalizadoroperacaopdv.isDevolucao_offline() ? "S":"N");
			statment.setInt(index++, finalizadoroperacaopdv.getCodigo_finalizador_operacao_pdv());

			statment.executeUpdate();

			return true;

		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("UPDATE FINALIZADOR_OPERACAO_PDV (CAUSA): " + ex);
			throw new SyncException("UPDATE FINALIZADOR_OPERACAO_PDV (CAUSA): ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error("Conexão: " + ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
	}

	/**
	 * Deletes the FINALIZADOR_OPERACAO_PDV rows whose codigo column equals the argument. Returns
	 * true whether zero or more rows were removed.
	 */
	public boolean excluirFinalizadorOperacao(int codigo) throws SyncException {
		String sqlL = "DELETE FROM FINALIZADOR_OPERACAO_PDV WHERE codigo = ?;";
		try {
			conexao = ConexaoMAIN.conexao();
			statment = conexao.prepareStatement(sqlL);
			statment.setInt(1, codigo);
			statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("DELETE FINALIZADOR_OPERACAO_PDV (CAUSA): " + ex);
			throw new SyncException("DELETE FINALIZADOR_OPERACAO_PDV (CAUSA): ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error("Conexão: " + ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
	}

	/**
	 * Inserts a financial title with 31 parameters and returns its generated key. Company, client
	 * or supplier, payment type and user come from the payment; the rest comes from the title. The
	 * payment and its usuario must therefore be non-null.
	 */
	public int inserir(TituloFinanceiro titulofinanceiro, FinalizadorOperacaoPDV finalizadoroperacaopdv) throws SyncException {
		int codigoGerado;

		String sql = "INSERT INTO TITULO_FINANCEIRO (TIPO_FINANCEIRO, STATUS_FINANCEIRO, CODIGO_TITULO_ORIGINAL, CODIGO_EMPRESA, CODIGO_CLIENTE_FORNECEDOR, CODIGO_CENTRO_RESULTADO, CODIGO_NATUREZA, CODIGO_PLANO_CONTA, CODIGO_CONTA_BANCARIA, CODIGO_CONTA_ORIGEM, CODIGO_CONTA_DESTINO, VALOR_TOTAL_LIQUIDO, VALOR_TOTAL_BRUTO, ACRESCIMO, DESCONTO, JUROS, MULTA, IMPOSTO, DATA_EMISSAO, DATA_VENCIMENTO, DATA_QUITACAO, "
				+ "DIAS_VENCIDOS, TITULO_AUTOMATICO, TITULO_PROTEGIDO, VALOR_QUITACAO, TAXA, CODIGO_TIPO_PAGAMENTO, CODIGO_TITULO_RENEGOCIADO, TITULO_CAIXA, CODIGO_USUARIO, PARCELA) VALUES "
				+ "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";
		try {
			conexao = ConexaoMAIN.conexao();

			statment = conexao.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);

			int index = 1;

			// Tipo and status are stored by enum constant name and must be set; a null throws
			// outside the catch.
			statment.setString(index++, titulofinanceiro.getTipo_financeiro().name());
			statment.setString(index++, titulofinanceiro.getStatus_financeiro().name());
			statment.setString(index++, titulofinanceiro.getCodigo_titulo_original() != null ? String.valueOf(titulofinanceiro.getCodigo_titulo_original().getCodigo()) : null);
			statment.setString(index++, finalizadoroperacaopdv.getCodigo_empresa() != null ? String.valueOf(finalizadoroperacaopdv.getCodigo_empresa().getCodigo()) : null);
			// The client or supplier column takes the card operator's linked code, or the default
			// "1", as decided by getClienteFornecedor.
			statment.setString(index++, getClienteFornecedor(finalizadoroperacaopdv));
			statment.setString(index++, titulofinanceiro.getCodigo_centro_resultado() != null ? String.valueOf(titulofinanceiro.getCodigo_centro_resultado().getCodigo()) : null);
			statment.setString(index++, titulofinanceiro.getCodigo_natureza() != null ? String.valueOf(titulofinanceiro.getCodigo_natureza().getCodigo()) : null);
			statment.setString(index++, titulofinanceiro.getCodigo_plano_conta() != null ? String.valueOf(titulofinanceiro.getCodigo_plano_conta().getCodigo()) : null);
			statment.setString(index++, titulofinanceiro.getCodigo_conta_bancaria() != null ? String.valueOf(titulofinanceiro.getCodigo_conta_bancaria().getCodigo()) : null);
			statment.setString(index++, titulofinanceiro.getCodigo_conta_origem() != null ? String.valueOf(titulofinanceiro.getCodigo_conta_origem().getCodigo()) : null);
			statment.setString(index++, titulofinanceiro.getCodigo_conta_destino() != null ? String.valueOf(titulofinanceiro.getCodigo_conta_destino().getCodigo()) : null);
			statment.setBigDecimal(index++, titulofinanceiro.getValor_total_liquido());
			statment.setBigDecimal(index++, titulofinanceiro.getValor_total_bruto());
			statment.setBigDecimal(index++, titulofinanceiro.getAcrescimo());
			statment.setBigDecimal(index++, titulofinanceiro.getDesconto());
			statment.setBigDecimal(index++, titulofinanceiro.getJuros());
			statment.setBigDecimal(index++, titulofinanceiro.getMulta());
			statment.setBigDecimal(index++, titulofinanceiro.getImposto());
			statment.setString(index++, BibliotecaDatas.format(titulofinanceiro.getData_emissao(), "yyyy-MM-dd HH:mm:ss"));
			statment.setString(index++, BibliotecaDatas.format(titulofinanceiro.getData_vencimento(), "yyyy-MM-dd HH:mm:ss"));
			statment.setString(index++, titulofinanceiro.getData_quitacao() != null ? BibliotecaDatas.format(titulofinanceiro.getData_quitacao(), "yyyy-MM-dd HH:mm:ss") : null);
			// DIAS_VENCIDOS is an int and always stores a number. The three flags below are stored
			// as S or N.
			statment.setInt(index++, titulofinanceiro.getDias_vencidos());
			statment.setString(index++, titulofinanceiro.isTitulo_automatico() ? "S" : "N");
			statment.setString(index++, titulofinanceiro.isTitulo_protegido() ? "S" : "N");
			statment.setBigDecimal(index++, titulofinanceiro.getValor_quitacao());
			statment.setBigDecimal(index++, titulofinanceiro.getTaxa());
			// CODIGO_TIPO_PAGAMENTO receives the payment's codigo_finalizador.
			statment.setInt(index++, finalizadoroperacaopdv.getCodigo_finalizador());
			statment.setString(index++, titulofinanceiro.getCodigo_titulo_renegociado() != null ? String.valueOf(titulofinanceiro.getCodigo_titulo_renegociado().getCodigo()) : null);
			statment.setString(index++, titulofinanceiro.isTitulo_caixa() ? "S" : "N");
			// CODIGO_USUARIO is the payment's user, not a field of the title.
			statment.setInt(index++, finalizadoroperacaopdv.getCodigo_usuario().getCodigo());
			statment.setString(index++, titulofinanceiro.getParcela());

			int affectedRows = statment.executeUpdate();
			if (affectedRows == 0) {
				throw new SQLException("Erro ao inserir registro titulo financeiro. 0 linhas afetadas");
			}

			// This key is the title code that inserirFinalizadorTituloFinanceiro later reads
			// through titulofinanceiro.getCodigo() when it links the title to a payment.
			try (ResultSet generatedKeys = statment.getGeneratedKeys()) {
				if (generatedKeys.next()) {
					codigoGerado = generatedKeys.getInt(1);
				} else {
					throw new SQLException("Erro ao inserir registro titulo financeiro. Identificador não encontrado.");
				}
			}

			return codigoGerado;

		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("INSERT TITULO_FINANCEIRO (CAUSA): " + ex);
			throw new SyncException("INSERT TITULO_FINANCEIRO (CAUSA): ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error("Conexão: " + ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
	}

	/**
	 * Picks the client or supplier code for title and ledger rows. It uses the card operator's
	 * linked client or supplier code when one is present with a nonzero code; otherwise it uses
	 * "1". For example, an operator whose link has code 57 gives "57". A null payment, no
	 * operator, no link, or a link with code 0 each give "1".
	 */
	private String getClienteFornecedor(FinalizadorOperacaoPDV finalizadoroperacaopdv) {
		
		if(finalizadoroperacaopdv == null) return "1";
		if(finalizadoroperacaopdv.getCodigo_operadora_cartao() == null) return "1";
		return isClienteFornecedorValido(finalizadoroperacaopdv) ? String.valueOf(finalizadoroperacaopdv.getCodigo_operadora_cartao().getCodigo_cliente_fornecedor().getCodigo()) : "1";
	}

	/**
	 * Both tests are needed: the null test keeps getCodigo from throwing, and the zero test treats
	 * a code of 0 as no link.
	 */
	private boolean isClienteFornecedorValido(FinalizadorOperacaoPDV finalizadoroperacaopdv) {
		return finalizadoroperacaopdv.getCodigo_operadora_cartao().getCodigo_cliente_fornecedor() != null && finalizadoroperacaopdv.getCodigo_operadora_cartao().getCodigo_cliente_fornecedor().getCodigo() != 0;
	}

	/**
	 * Rewrites all title columns from the same sources and in the same order as the insert, then
	 * appends the title's CODIGO for the WHERE clause, so the two methods must change together.
	 * True is returned without a row-count check.
	 */
	public boolean alterar(TituloFinanceiro titulofinanceiro, FinalizadorOperacaoPDV finalizadoroperacaopdv) throws SyncException {
		String sql = "UPDATE TITULO_FINANCEIRO SET TIPO_FINANCEIRO = ?, STATUS_FINANCEIRO = ?, CODIGO_TITULO_ORIGINAL = ?, CODIGO_EMPRESA = ?, CODIGO_CLIENTE_FORNECEDOR = ?, CODIGO_CENTRO_RESULTADO = ?, CODIGO_NATUREZA = ?, CODIGO_PLANO_CONTA = ?, CODIGO_CONTA_BANCARIA = ?, CODIGO_CONTA_ORIGEM = ?, CODIGO_CONTA_DESTINO = ?, VALOR_TOTAL_LIQUIDO = ?, VALOR_TOTAL_BRUTO = ?, ACRESCIMO = ?, DESCONTO = ?, JUROS = ?, MULTA = ?, IMPOSTO = ?, "
				+ "DATA_EMISSAO = ?, DATA_VENCIMENTO = ?, DATA_QUITACAO = ?, DIAS_VENCIDOS = ?, TITULO_AUTOMATICO = ?, TITULO_PROTEGIDO = ?, VALOR_QUITACAO = ?, TAXA = ?, CODIGO_TIPO_PAGAMENTO = ?, CODIGO_TITULO_RENEGOCIADO = ?, TITULO_CAIXA = ?, CODIGO_USUARIO = ?, PARCELA = ? WHERE CODIGO = ?;";
		try {
			conexao = ConexaoMAIN.conexao();

			statment = conexao.prepareStatement(sql);

			int index = 1;

			statment.setString(index++, titulofinanceiro.getTipo_financeiro().name());
			statment.setString(index++, titulofinanceiro.getStatus_financeiro().name());
			statment.setString(index++, titulofinanceiro.getCodigo_titulo_original() != null ? String.valueOf(titulofinanceiro.getCodigo_titulo_original().getCodigo()) : null);
			statment.setString(index++, finalizadoroperacaopdv.getCodigo_empresa() != null ? String.valueOf(finalizadoroperacaopdv.getCodigo_empresa().getCodigo()) : null);
			statment.setString(index++, getClienteFornecedor(finalizadoroperacaopdv));
			statment.setString(index++, titulofinanceiro.getCodigo_centro_resultado() != null ? String.valueOf(titulofinanceiro.getCodigo_centro_resultado().getCodigo()) : null);
			statment.setString(index++, titulofinanceiro.getCodigo_natureza() != null ? String.valueOf(titulofinanceiro.getCodigo_natureza().getCodigo()) : null);
			statment.setString(index++, titulofinanceiro.getCodigo_plano_conta() != null ? String.valueOf(titulofinanceiro.getCodigo_plano_conta().getCodigo()) : null);
			statment.setString(index++, titulofinanceiro.getCodigo_conta_bancaria() != null ? String.valueOf(titulofinanceiro.getCodigo_conta_bancaria().getCodigo()) : null);
			statment.setString(index++, titulofinanceiro.getCodigo_conta_origem() != null ? String.valueOf(titulofinanceiro.getCodigo_conta_origem().getCodigo()) : null);
			statment.setString(index++, titulofinanceiro.getCodigo_conta_destino() != null ? String.valueOf(titulofinanceiro.getCodigo_conta_destino().getCodigo()) : null);
			statment.setBigDecimal(index++, titulofinanceiro.getValor_total_liquido());
			statment.setBigDecimal(index++, titulofinanceiro.getValor_total_bruto());
			statment.setBigDecimal(index++, titulofinanceiro.getAcrescimo());
			statment.setBigDecimal(index++, titulofinanceiro.getDesconto());
			statment.setBigDecimal(index++, titulofinanceiro.getJuros());
			statment.setBigDecimal(index++, titulofinanceiro.getMulta());
			statment.setBigDecimal(index++, titulofinanceiro.getImposto());
			statment.setString(index++, BibliotecaDatas.format(titulofinanceiro.getData_emissao(), "yyyy-MM-dd HH:mm:ss"));
			statment.setString(index++, BibliotecaDatas.format(titulofinanceiro.getData_vencimento(), "yyyy-MM-dd HH:mm:ss"));
			statment.setString(index++, titulofinanceiro.getData_quitacao() != null ? BibliotecaDatas.format(titulofinanceiro.getData_quitacao(), "yyyy-MM-dd HH:mm:ss") : null);
			statment.setInt(index++, titulofinanceiro.getDias_vencidos());
			statment.setString(index++, titulofinanceiro.isTitulo_automatico() ? "S" : "N");
			statment.setString(index++, titulofinanceiro.isTitulo_protegido() ? "S" : "N");
			statment.setBigDecimal(index++, titulofinanceiro.getValor_quitacao());
			statment.setBigDecimal(index++, titulofinanceiro.getTaxa());
			statment.setInt(index++, finalizadoroperacaopdv.getCodigo_finalizador());
			statment.setString(index++, titulofinanceiro.getCodigo_titulo_renegociado() != null ? String.valueOf(titulofinanceiro.getCodigo_titulo_renegociado().getCodigo()) : null);
			statment.setString(index++, titulofinanceiro.isTitulo_caixa() ? "S" : "N");
			statment.setInt(index++, finalizadoroperacaopdv.getCodigo_usuario().getCodigo());
			statment.setString(index++, titulofinanceiro.getParcela());
			// The title code is the only binding beyond the insert's 31 and selects the row to
			// rewrite.
			statment.setInt(index++, titulofinanceiro.getCodigo());

			statment.executeUpdate();

			return true;

		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("UPDATE TITULO_FINANCEIRO (CAUSA): " + ex);
			throw new SyncException("UPDATE TITULO_FINANCEIRO (CAUSA): ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error("Conexão: " + ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
	}

	/**
	 * Updates only the eight amount columns of one title, leaving status, dates, accounts and
	 * flags as stored.
	 */
	public boolean alterar(TituloFinanceiro titulofinanceiro) throws SyncException {
		String sql = "UPDATE TITULO_FINANCEIRO SET VALOR_TOTAL_LIQUIDO = ?, VALOR_TOTAL_BRUTO = ?, ACRESCIMO = ?, DESCONTO = ?, JUROS = ?, MULTA = ?, IMPOSTO = ?, TAXA = ? WHERE CODIGO = ?;";
		try {
			conexao = ConexaoMAIN.conexao();
			statment = conexao.prepareStatement(sql);
			int index = 1;
			statment.setBigDecimal(index++, titulofinanceiro.getValor_total_liquido());
			statment.setBigDecimal(index++, titulofinanceiro.getValor_total_bruto());
			statment.setBigDecimal(index++, titulofinanceiro.getAcrescimo());
			statment.setBigDecimal(index++, titulofinanceiro.getDesconto());
			statment.setBigDecimal(index++, titulofinanceiro.getJuros());
			statment.setBigDecimal(index++, titulofinanceiro.getMulta());
			statment.setBigDecimal(index++, titulofinanceiro.getImposto());
			statment.setBigDecimal(index++, titulofinanceiro.getTaxa());
			statment.setInt(index++, titulofinanceiro.getCodigo());

			statment.executeUpdate();

			return true;

		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("UPDATE TITULO_FINANCEIRO (CAUSA): " + ex);
			throw new SyncException("UPDATE TITULO_FINANCEIRO (CAUSA): ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error("Conexão: " + ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
	}

	/**
	 * Closes a title at zero. The status becomes FECHADO, DATA_QUITACAO is set to the title's
	 * emission date, and all eight amounts are written as zero whatever the bean holds. Only
	 * codigo and data_emissao are read from the bean.
	 */
	public boolean alterarFinanceiroZerado(TituloFinanceiro titulofinanceiro) throws SyncException {
		String sql = "UPDATE TITULO_FINANCEIRO SET STATUS_FINANCEIRO = ?, DATA_QUITACAO = ?, VALOR_TOTAL_LIQUIDO = ?, VALOR_TOTAL_BRUTO = ?, ACRESCIMO = ?, DESCONTO = ?, JUROS = ?, MULTA = ?, IMPOSTO = ?, TAXA = ? WHERE CODIGO = ?;";
		try {
			conexao = ConexaoMAIN.conexao();
			statment = conexao.prepareStatement(sql);
			int index = 1;
			statment.setString(index++, StatusFinanceiro.FECHADO.name());
			statment.setString(index++, BibliotecaDatas.format(titulofinanceiro.getData_emissao(), "yyyy-MM-dd HH:mm:ss"));
			statment.setBigDecimal(index++, BigDecimal.ZERO);
			statment.setBigDecimal(index++, BigDecimal.ZERO);
			statment.setBigDecimal(index++, BigDecimal.ZERO);
			statment.setBigDecimal(index++, BigDecimal.ZERO);
			statment.setBigDecimal(index++, BigDecimal.ZERO);
			statment.setBigDecimal(index++, BigDecimal.ZERO);
			statment.setBigDecimal(index++, BigDecimal.ZERO);
			statment.setBigDecimal(index++, BigDecimal.ZERO);
			statment.setInt(index++, titulofinanceiro.getCodigo());

			statment.executeUpdate();

			return true;

		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("UPDATE TITULO_FINANCEIRO (CAUSA): " + ex);
			throw new SyncException("UPDATE TITULO_FINANCEIRO (CAUSA): ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error("Conexão: " + ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
	}

	/**
	 * Writes the link row between a payment and a title. It copies the title's amounts and the
	 * payment's caixa, emission time, finalizer code and status, plus the percentage the caller
	 * gives. The title must already carry its CODIGO, such as the key that
	 * inserir(TituloFinanceiro, FinalizadorOperacaoPDV) returns, and the payment its
	 * CODIGO_FINALIZADOR_OPERACAO_PDV.
	 */
	public boolean inserirFinalizadorTituloFinanceiro(TituloFinanceiro titulofinanceiro, FinalizadorOperacaoPDV finalizadoroperacaopdv, BigDecimal taxa_percentual) throws SyncException {
		String sql = "INSERT INTO FINALIZADOR_TITULO_FINANCEIRO (CODIGO_FINALIZADOR_OPERACAO_PDV, CODIGO_TITULO_FINANCEIRO, CODIGO_CAIXA, DATA_EMISSAO, CODIGO_FINALIZADOR, STATUS_FINALIZADOR, VALOR_TOTAL_LIQUIDO, VALOR_TOTAL_BRUTO, ACRESCIMO, DESCONTO, JUROS, MULTA, IMPOSTO, TAXA, TAXA_PERCENTUAL) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";
		try {
			conexao = ConexaoMAIN.conexao();
			statment = conexao.prepareStatement(sql);

			int index = 1;

			statment.setInt(index++, finalizadoroperacaopdv.getCodigo_finalizador_operacao_pdv());
			statment.setInt(index++, titulofinanceiro.getCodigo());
			// The caixa reference must be present, since its code is read directly.
			statment.setInt(index++, finalizadoroperacaopdv.getCodigo_caixa().getCodigo());
			statment.setString(index++, BibliotecaDatas.format(finalizadoroperacaopdv.getData_emissao(), "yyyy-MM-dd HH:mm:ss"));
			statment.setInt(index++, finalizadoroperacaopdv.getCodigo_finalizador());
			statment.setString(index++, finalizadoroperacaopdv.getStatus_finalizador().name());
			statment.setBigDecimal(index++, titulofinanceiro.getValor_total_liquido());
			statment.setBigDecimal(index++, titulofinanceiro.getValor_total_bruto());
			statment.setBigDecimal(index++, titulofinanceiro.getAcrescimo());
			statment.setBigDecimal(index++, titulofinanceiro.getDesconto());
			statment.setBigDecimal(index++, titulofinanceiro.getJuros());
			statment.setBigDecimal(index++, titulofinanceiro.getMulta());
			statment.setBigDecimal(index++, titulofinanceiro.getImposto());
			statment.setBigDecimal(index++, titulofinanceiro.getTaxa());
			// taxa_percentual is stored as passed, with no recomputation from TAXA.
			statment.setBigDecimal(index++, taxa_percentual);

			statment.executeUpdate();

			return true;

		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("INSERT FINALIZADOR_TITULO_FINANCEIRO (CAUSA): " + ex);
			throw new SyncException("INSERT FINALIZADOR_TITULO_FINANCEIRO (CAUSA): ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error("Conexão: " + ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
	}

	/**
	 * Posts one ledger entry for a title tied to a payment. Accounts come from the title; company,
	 * ponto de venda and turno come from the payment; VALOR is the title's gross total. The
	 * automatic and protected flags are always S.
	 */
	public boolean inserirLancamento(TituloFinanceiro tituloFinanceiro, FinalizadorOperacaoPDV finalizadorOperacaoPDV) throws SyncException {
		String sqlModelo = "INSERT INTO LANCAMENTO_FINANCEIRO (CODIGO_EMPRESA, CODIGO_CONTA_ORIGEM, CODIGO_CONTA_DESTINO, CODIGO_FORNECEDOR, CODIGO_PONTO_VENDA, CODIGO_TURNO, DATA_PONTO_VENDA, DATA, VALOR, DESCRICAO, LANCAMENTO_AUTOMATICO, LANCAMENTO_PROTEGIDO, CODIGO_TITULO_FINANCEIRO) VALUES "
				+ "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";
		try {
			conexao = ConexaoMAIN.conexao();
			int index = 1;
			statment = conexao.prepareStatement(sqlModelo);
			statment.setString(index++, finalizadorOperacaoPDV.getCodigo_empresa() != null ? String.valueOf(finalizadorOperacaoPDV.getCodigo_empresa().getCodigo()) : null);
			statment.setString(index++, tituloFinanceiro.getCodigo_conta_origem() != null ? String.valueOf(tituloFinanceiro.getCodigo_conta_origem().getCodigo()) : null);
			statment.setString(index++, tituloFinanceiro.getCodigo_conta_destino() != null ? String.valueOf(tituloFinanceiro.getCodigo_conta_destino().getCodigo()) : null);
			statment.setString(index++, getClienteFornecedor(finalizadorOperacaoPDV));
			// Needs the payment's caixa and its ponto de venda to be present. The identification
			// text is copied as is; the ternary returns null only when the text is already null.
			statment.setString(index++, finalizadorOperacaoPDV.getCodigo_caixa().getCodigo_ponto_venda().getCodigo_identificacao() != null ? finalizadorOperacaoPDV.getCodigo_caixa().getCodigo_ponto_venda().getCodigo_identificacao() : null);
			// Turno is read through the operacao. The operacao itself must be non-null; only a
			// missing turno becomes NULL.
			statment.setString(index++, finalizadorOperacaoPDV.getCodigo_operacao().getTurno() != null ? String.valueOf(finalizadorOperacaoPDV.getCodigo_operacao().getTurno().getCodigo_turno()) : null);
			// DATA_PONTO_VENDA is the payment's emission time, and DATA is the title's emission
			// time, which may be NULL.
			statment.setString(index++, BibliotecaDatas.format(finalizadorOperacaoPDV.getData_emissao(), "yyyy-MM-dd HH:mm:ss"));
			statment.setString(index++, tituloFinanceiro.getData_emissao() != null ? BibliotecaDatas.format(tituloFinanceiro.getData_emissao(), "yyyy-MM-dd HH:mm:ss") : null);
			statment.setBigDecimal(index++, tituloFinanceiro.getValor_total_bruto());
			// The description embeds the title code; for example, title 42 yields "Lançamento do
			// financeiro (CAIXA): 42".
			statment.setString(index++, "Lançamento do financeiro (CAIXA): " + tituloFinanceiro.getCodigo());
			statment.setString(index++, "S");
			statment.setString(index++, "S");
			// A title code of 0 is stored as NULL, so the entry then has no title link; any other
			// code is stored as text.
			statment.setString(index++, tituloFinanceiro.getCodigo() != 0 ? String.valueOf(tituloFinanceiro.getCodigo()) : null);

			statment.executeUpdate();

			return true;

		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("INSERT LANCAMENTO_FINANCEIRO (CAUSA): " + ex);
			throw new SyncException("INSERT LANCAMENTO_FINANCEIRO (CAUSA): ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error("Conexão: " + ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
	}

	/**
	 * Sets VALOR on every ledger entry linked to the title to the title's valor_quitacao, while
	 * the insert used the gross total. Zero matching entries still return true.
	 */
	public boolean alterarLancamento(TituloFinanceiro tituloFinanceiro) throws SyncException {
		String sql = "UPDATE LANCAMENTO_FINANCEIRO SET VALOR = ? WHERE CODIGO_TITULO_FINANCEIRO = ?;";
		try {
			int index = 1;
			conexao = ConexaoMAIN.conexao();
			statment = conexao.prepareStatement(sql);
			statment.setBigDecimal(index++, tituloFinanceiro.getValor_quitacao());
			statment.setInt(index++, tituloFinanceiro.getCodigo());

			statment.executeUpdate();

			return true;

		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("UPDATE LANCAMENTO_FINANCEIRO (CAUSA): " + ex);
			throw new SyncException("UPDATE LANCAMENTO_FINANCEIRO (CAUSA): ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error("Conexão: " + ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}

	}

	/**
	 * Deletes every ledger entry linked to the given title code; true is returned even when none
	 * existed.
	 */
	public boolean excluirLancamentoPorFinanceiro(int codigo) throws SyncException {
		String sqlL = "DELETE FROM LANCAMENTO_FINANCEIRO WHERE CODIGO_TITULO_FINANCEIRO = ?;";
		try {
			conexao = ConexaoMAIN.conexao();
			statment = conexao.prepareStatement(sqlL);
			statment.setInt(1, codigo);
			statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("DELETE LANCAMENTO_FINANCEIRO (CAUSA): " + ex);
			throw new SyncException("DELETE LANCAMENTO_FINANCEIRO (CAUSA): ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error("Conexão: " + ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
	}

	/**
	 * Lists the link rows of one payment. The payment, title and caixa come back as objects
	 * holding only their codes, built through one-argument constructors. An empty list means the
	 * payment has no links.
	 */
	public List<FinalizadorTituloFinanceiro> listarFinalizadorTituloFinanceiro(int codigo_finalizar_pdv) throws SyncException {
		List<FinalizadorTituloFinanceiro> finalizadores = new ArrayList<>();
		try {
			conexao = ConexaoMAIN.conexao();
			String sql = "SELECT * FROM FINALIZADOR_TITULO_FINANCEIRO WHERE CODIGO_FINALIZADOR_OPERACAO_PDV = ?";
			statment = conexao.prepareStatement(sql);
			statment.setInt(1, codigo_finalizar_pdv);
			ResultSet rs = statment.executeQuery();
			while (rs.next()) {
				FinalizadorTituloFinanceiro finalizadortitulofinanceiro = new FinalizadorTituloFinanceiro();
				finalizadortitulofinanceiro.setCodigo_finalizador_operacao_pdv(new FinalizadorOperacaoPDV(rs.getInt("CODIGO_FINALIZADOR_OPERACAO_PDV")));
				finalizadortitulofinanceiro.setCodigo_titulo_financeiro(new TituloFinanceiro(rs.getInt("CODIGO_TITULO_FINANCEIRO")));
				finalizadortitulofinanceiro.setCodigo_caixa(new Caixa(rs.getInt("CODIGO_CAIXA")));
				// Only the first 19 characters, yyyy-MM-dd HH:mm:ss, are parsed, so a trailing
				// fraction such as .0 in a timestamp's text form is dropped. A shorter string
				// throws outside the catch.
				finalizadortitulofinanceiro.setData_emissao(rs.getString("DATA_EMISSAO") != null ? BibliotecaDatas.parse(rs.getString("DATA_EMISSAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
				finalizadortitulofinanceiro.setCodigo_finalizador(rs.getInt("CODIGO_FINALIZADOR"));
				// valueOf needs the stored text to be an exact StatusFinalizador constant name.
				// Unknown text throws IllegalArgumentException and null throws
				// NullPointerException; neither is wrapped.
				finalizadortitulofinanceiro.setStatus_finalizador(StatusFinalizador.valueOf(rs.getString("STATUS_FINALIZADOR")));
				finalizadortitulofinanceiro.setValor_total_liquido(rs.getBigDecimal("VALOR_TOTAL_LIQUIDO"));
				finalizadortitulofinanceiro.setValor_total_bruto(rs.getBigDecimal("VALOR_TOTAL_BRUTO"));
				finalizadortitulofinanceiro.setAcrescimo(rs.getBigDecimal("ACRESCIMO"));
				finalizadortitulofinanceiro.setDesconto(rs.getBigDecimal("DESCONTO"));
				finalizadortitulofinanceiro.setJuros(rs.getBigDecimal("JUROS"));
				finalizadortitulofinanceiro.setMulta(rs.getBigDecimal("MULTA"));
				finalizadortitulofinanceiro.setImposto(rs.getBigDecimal("IMPOSTO"));
				finalizadortitulofinanceiro.setTaxa(rs.getBigDecimal("TAXA"));
				finalizadores.add(finalizadortitulofinanceiro);
			}
		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("GET FINALIZADOR_TITULO_FINANCEIRO (CAUSA): " + ex);
			throw new SyncException("GET FINALIZADOR_TITULO_FINANCEIRO (CAUSA): ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error("Conexão: " + ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
		return finalizadores;
	}

	/**
	 * Marks the link rows of one payment on one caixa as CANCELADO. The payment's own status is
	 * ignored; only its two codes select the rows.
	 */
	public boolean alterarStatusFinalizadorTituloFinanceiro(FinalizadorOperacaoPDV finalizadoroperacaopdv) throws SyncException {
		String sql = "UPDATE FINALIZADOR_TITULO_FINANCEIRO SET STATUS_FINALIZADOR = ? WHERE CODIGO_FINALIZADOR_OPERACAO_PDV = ? AND CODIGO_CAIXA = ?;";
		try {
			conexao = ConexaoMAIN.conexao();
			statment = conexao.prepareStatement(sql);
			int index = 1;
			statment.setString(index++, StatusFinalizador.CANCELADO.name());
			statment.setInt(index++, finalizadoroperacaopdv.getCodigo_finalizador_operacao_pdv());
			statment.setInt(index++, finalizadoroperacaopdv.getCodigo_caixa().getCodigo());

			statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("UPDATE FINALIZADOR_TITULO_FINANCEIRO (CAUSA): " + ex);
			throw new SyncException("UPDATE FINALIZADOR_TITULO_FINANCEIRO (CAUSA): ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error("Conexão: " + ex);
				throw new SyncException("Erro na conexão", ex);
			}

		}
	}

	/**
	 * Returns the amounts of an unpaid title linked to the payment, or null when there is no link
	 * or every linked title has a DATA_QUITACAO. There is no ORDER BY, so among several unpaid
	 * titles the database's first row is used.
	 */
	public TituloFinanceiro getValoresTituloPorFinalizadorPDV(int codigo_finalizar_pdv) throws SyncException {
		// The bean is filled only when a row is found; otherwise it is discarded and null is
		// returned after finally.
		TituloFinanceiro titulofinanceiro = new TituloFinanceiro();
		try {
			conexao = ConexaoMAIN.conexao();
			// SELECT * over the join yields duplicate names such as VALOR_TOTAL_LIQUIDO and TAXA.
			// JDBC returns the first column with a matching label, and the title table's columns
			// come first, so the values read below are the title's.
			String sql = "SELECT * FROM TITULO_FINANCEIRO INNER JOIN FINALIZADOR_TITULO_FINANCEIRO ON FINALIZADOR_TITULO_FINANCEIRO.CODIGO_TITULO_FINANCEIRO = TITULO_FINANCEIRO.CODIGO WHERE FINALIZADOR_TITULO_FINANCEIRO.CODIGO_FINALIZADOR_OPERACAO_PDV = ? AND TITULO_FINANCEIRO.DATA_QUITACAO IS NULL;";
			statment = conexao.prepareStatement(sql);
			statment.setInt(1, codigo_finalizar_pdv);
			ResultSet rs = statment.executeQuery();
			// Only codigo and the amounts are filled; dates, status and references stay unset.
			if (rs.next()) {
				titulofinanceiro.setCodigo(rs.getInt("CODIGO"));
				titulofinanceiro.setValor_total_liquido(rs.getBigDecimal("VALOR_TOTAL_LIQUIDO"));
				titulofinanceiro.setValor_total_bruto(rs.getBigDecimal("VALOR_TOTAL_BRUTO"));
				titulofinanceiro.setValor_quitacao(rs.getBigDecimal("VALOR_QUITACAO"));
				titulofinanceiro.setAcrescimo(rs.getBigDecimal("ACRESCIMO"));
				titulofinanceiro.setDesconto(rs.getBigDecimal("DESCONTO"));
				titulofinanceiro.setJuros(rs.getBigDecimal("JUROS"));
				titulofinanceiro.setMulta(rs.getBigDecimal("MULTA"));
				titulofinanceiro.setImposto(rs.getBigDecimal("IMPOSTO"));
				titulofinanceiro.setTaxa(rs.getBigDecimal("TAXA"));
				return titulofinanceiro;
			}
		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("INSERT getValoresTituloPorDia (CAUSA): " + ex);
			throw new SyncException("INSERT getValoresTituloPorDia (CAUSA): ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error("Conexão: " + ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
		return null;
	}
	
	/**
	 * Finds the cash-register title for one finalizer code whose link was issued on the day of
	 * dataEmissao and whose due date falls on the day of dataVencimento, ignoring times. For
	 * example, emissions at 09:00 and 18:00 on the same day both match. Returns null when none
	 * matches; otherwise it returns the first row's amounts.
	 */
	public TituloFinanceiro getValoresTituloFinalizadorDia(int finalizador, LocalDateTime dataEmissao, LocalDateTime dataVencimento) throws SyncException {
		TituloFinanceiro titulofinanceiro = new TituloFinanceiro();
		try {
			conexao = ConexaoMAIN.conexao();
			String sql = "SELECT * FROM TITULO_FINANCEIRO " +
						"INNER JOIN FINALIZADOR_TITULO_FINANCEIRO ON " +
						"FINALIZADOR_TITULO_FINANCEIRO.CODIGO_TITULO_FINANCEIRO = TITULO_FINANCEIRO.CODIGO " + 
						"WHERE FINALIZADOR_TITULO_FINANCEIRO.CODIGO_FINALIZADOR = ? AND CAST(FINALIZADOR_TITULO_FINANCEIRO.DATA_EMISSAO AS DATE) = ? AND CAST(TITULO_FINANCEIRO.DATA_VENCIMENTO AS DATE) = ?" +
						" AND TITULO_FINANCEIRO.TITULO_CAIXA = 'S'";
			
			statment = conexao.prepareStatement(sql);
			int index = 1;
			statment.setInt(index++, finalizador);
			// Only the date part of each LocalDateTime is formatted, matching the casts in the
			// query.
			statment.setString(index++, BibliotecaDatas.format(dataEmissao, "yyyy-MM-dd"));
			statment.setString(index++, BibliotecaDatas.format(dataVencimento, "yyyy-MM-dd"));
			ResultSet rs = statment.executeQuery();
			if (rs.next()) {
				titulofinanceiro.setCodigo(rs.getInt("CODIGO"));
				titulofinanceiro.setValor_total_liquido(rs.getBigDecimal("VALOR_TOTAL_LIQUIDO"));
				titulofinanceiro.setValor_total_bruto(rs.getBigDecimal("VALOR_TOTAL_BRUTO"));
				titulofinanceiro.setValor_quitacao(rs.getBigDecimal("VALOR_QUITACAO"));
				titulofinanceiro.setAcrescimo(rs.getBigDecimal("ACRESCIMO"));
				titulofinanceiro.setDesconto(rs.getBigDecimal("DESCONTO"));
				titulofinanceiro.setJuros(rs.getBigDecimal("JUROS"));
				titulofinanceiro.setMulta(rs.getBigDecimal("MULTA"));
				titulofinanceiro.setImposto(rs.getBigDecimal("IMPOSTO"));
				titulofinanceiro.setTaxa(rs.getBigDecimal("TAXA"));
				return titulofinanceiro;
			}
		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("OBTER getValoresTituloPorDia (CAUSA): " + ex);
			throw new SyncException("OBTER getValoresTituloPorDia (CAUSA): ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error("Conexão: " + ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
		return null;
	}

	/**
	 * Loads one title by CODIGO with its amounts and three dates; returns null when absent.
	 */
	public TituloFinanceiro getValoresTitulo(int codigo) throws SyncException {
		TituloFinanceiro titulofinanceiro = new TituloFinanceiro();
		try {
			conexao = ConexaoMAIN.conexao();
			String sql = "SELECT * FROM TITULO_FINANCEIRO WHERE CODIGO = ?";
			statment = conexao.prepareStatement(sql);
			statment.setInt(1, codigo);
			ResultSet rs = statment.executeQuery();
			if (rs.next()) {
				titulofinanceiro.setCodigo(rs.getInt("CODIGO"));
				titulofinanceiro.setValor_total_liquido(rs.getBigDecimal("VALOR_TOTAL_LIQUIDO"));
				titulofinanceiro.setValor_total_bruto(rs.getBigDecimal("VALOR_TOTAL_BRUTO"));
				titulofinanceiro.setValor_quitacao(rs.getBigDecimal("VALOR_QUITACAO"));
				titulofinanceiro.setAcrescimo(rs.getBigDecimal("ACRESCIMO"));
				titulofinanceiro.setDesconto(rs.getBigDecimal("DESCONTO"));
				titulofinanceiro.setJuros(rs.getBigDecimal("JUROS"));
				titulofinanceiro.setMulta(rs.getBigDecimal("MULTA"));
				titulofinanceiro.setImposto(rs.getBigDecimal("IMPOSTO"));
				titulofinanceiro.setTaxa(rs.getBigDecimal("TAXA"));
				// Dates are parsed with br.com.biblioteca.BibliotecaDatas from their first 19
				// characters. A NULL column, such as DATA_QUITACAO on a title without a settlement
				// date, stays null.
				titulofinanceiro.setData_emissao(rs.getString("DATA_EMISSAO") != null ? br.com.biblioteca.BibliotecaDatas.parse(rs.getString("DATA_EMISSAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
				titulofinanceiro.setData_vencimento(rs.getString("DATA_VENCIMENTO") != null ? br.com.biblioteca.BibliotecaDatas.parse(rs.getString("DATA_VENCIMENTO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
				titulofinanceiro.setData_quitacao(rs.getString("DATA_QUITACAO") != null ? br.com.biblioteca.BibliotecaDatas.parse(rs.getString("DATA_QUITACAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
				return titulofinanceiro;
			}
		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("SELECT getValoresTitulo (CAUSA): " + ex);
			throw new SyncException("SELECT getValoresTitulo (CAUSA): ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error("Conexão: " + ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
		return null;
	}

	/**
	 * Deletes a title only while its DATA_QUITACAO is NULL. A title with a settlement date stays,
	 * and true is still returned, so the result does not tell whether anything was removed.
	 */
	public boolean excluir(int codigo) throws SyncException {
		String sqlL = "DELETE FROM TITULO_FINANCEIRO WHERE codigo = ? AND TITULO_FINANCEIRO.DATA_QUITACAO IS NULL;";
		try {
			conexao = ConexaoMAIN.conexao();
			statment = conexao.prepareStatement(sqlL);
			statment.setInt(1, codigo);
			statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("DELETE EXCLUIR TITULO FINANCEIRO (CAUSA): " + ex);
			throw new SyncException("DELETE EXCLUIR TITULO FINANCEIRO (CAUSA): ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error("Conexão: " + ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
	}

	/**
	 * Looks up by CODIGO passed as text, and resolves the origin and destination accounts through
	 * getSimple of another instance, so this one's connection and statement stay its own. A NULL
	 * account column makes that lookup compare with NULL, which matches no row
	 * in SQL, so that account ends up null. Returns null when no default account has this code.
	 */
	public ContaPadrao getContaPadrao(String CODIGO) throws SyncException {
		ContaPadrao contapadrao = new ContaPadrao();
		try {
			conexao = ConexaoMAIN.conexao();
			String sql = "SELECT * FROM CONTA_PADRAO WHERE CODIGO = ?";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, CODIGO);
			ResultSet rs = statment.executeQuery();
			if (rs.next()) {
				contapadrao.setCodigo(rs.getInt("CODIGO"));
				contapadrao.setCodigo_conta_origem(new DomDAO().getSimple(rs.getString("CODIGO_CONTA_ORIGEM")));
				contapadrao.setCodigo_conta_destino(new DomDAO().getSimple(rs.getString("CODIGO_CONTA_DESTINO")));
				contapadrao.setDescricao(rs.getString("DESCRICAO"));
				return contapadrao;
			}
		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("OBTER CONTA PADRÃO (CAUSA): " + ex);
			throw new SyncException("OBTER CONTA PADRÃO (CAUSA): ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error("OBTER CONTA PADRÃO (CAUSA): " + ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
		return null;
	}

	/**
	 * Loads an account's code and description by CODIGO given as text, leaving its other fields
	 * unset; returns null when absent.
	 */
	public Conta getSimple(String CODIGO) throws SyncException {
		Conta contaSimples = new Conta();
		try {
			conexao = ConexaoMAIN.conexao();
			String sql = "SELECT * FROM CONTA WHERE CODIGO = ?";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, CODIGO);
			ResultSet rs = statment.executeQuery();
			if (rs.next()) {
				contaSimples.setCodigo(rs.getInt("CODIGO"));
				contaSimples.setDescricao(rs.getString("DESCRICAO"));
				return contaSimples;
			}
		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("OBTER CONTA (CAUSA): " + ex);
			throw new SyncException("OBTER CONTA (CAUSA): ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error("Conexão: " + ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
		return null;
	}
	
	/**
	 * Returns the first fee rule of a card administrator with taxa, valor_transacao and
	 * regra_bandeira, or null. REGRA_BANDEIRA must hold an exact RegraBandeira constant name, or
	 * valueOf throws outside the catch.
	 */
	public RegraTaxa getByAdministradora(int CODIGO) throws SyncException {
		RegraTaxa regrataxa = new RegraTaxa();
		try {
			conexao = ConexaoMAIN.conexao();
			String sql = "SELECT * FROM REGRA_TAXA WHERE codigo_administradora_cartao = ?";
			statment = conexao.prepareStatement(sql);
			statment.setInt(1, CODIGO);
			ResultSet rs = statment.executeQuery();
			if (rs.next()) {
				regrataxa.setCodigo(rs.getInt("CODIGO"));
				regrataxa.setTaxa(rs.getBigDecimal("TAXA"));
				regrataxa.setValor_transacao(rs.getBigDecimal("VALOR_TRANSACAO"));
				regrataxa.setRegra_bandeira(RegraBandeira.valueOf(rs.getString("REGRA_BANDEIRA")));
				return regrataxa;
			}
		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("OBTER REGRA_TAXA getByAdministradora (CAUSA): " + ex);
			throw new SyncException("OBTER REGRA_TAXA getByAdministradora (CAUSA): ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error("OBTER REGRA_TAXA getByAdministradora (CAUSA): " + ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
		return null;
	}
	
	/**
	 * Looks up a fee rule by the enum's constant name and returns its code, taxa and
	 * valor_transacao; regra_bandeira is not set on the result. A null argument throws
	 * NullPointerException at binding time, and finally still closes the connection.
	 */
	public RegraTaxa getByRegraBandeira(RegraBandeira regra) throws SyncException {
		RegraTaxa regrataxa = new RegraTaxa();
		try {
			conexao = ConexaoMAIN.conexao();
			String sql = "SELECT * FROM REGRA_TAXA WHERE REGRA_BANDEIRA = ?";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, regra.name());
			ResultSet rs = statment.executeQuery();
			if (rs.next()) {
				regrataxa.setCodigo(rs.getInt("CODIGO"));
				regrataxa.setTaxa(rs.getBigDecimal("TAXA"));
				regrataxa.setValor_transacao(rs.getBigDecimal("VALOR_TRANSACAO"));
				return regrataxa;
			}
		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("OBTER REGRA_TAXA getByRegraBandeira (CAUSA): " + ex);
			throw new SyncException("OBTER REGRA_TAXA getByRegraBandeira (CAUSA): ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error("OBTER REGRA_TAXA getByRegraBandeira (CAUSA): " + ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
		return null;
	}
	
	/**
	 * Lists the installment fee bands of a rule, selected by the rule's codigo. Each row gives
	 * INTERVALO_PARCELA_INICIAL, INTERVALO_PARCELA_FINAL, PRAZO_ENTRE_PARCELAS and TAXA_PARCELA.
	 * An empty list means the rule has no bands.
	 */
	public List<TaxaParcelamento> listarByRegraTaxa(RegraTaxa regraTaxa) throws SyncException {
		List<TaxaParcelamento> lista = new ArrayList<>();
		try {
			conexao = ConexaoMAIN.conexao();
			String sql = "SELECT * FROM TAXA_PARCELAMENTO WHERE CODIGO_REGRA_TAXA = ?";
			statment = conexao.prepareStatement(sql);
			statment.setInt(1, regraTaxa.getCodigo());
			ResultSet rs = statment.executeQuery();
			while (rs.next()) {
				TaxaParcelamento taxaparcelamento = new TaxaParcelamento();
				taxaparcelamento.setCodigo(rs.getInt("CODIGO"));
				taxaparcelamento.setIntervalo_parcela_inicial(rs.getInt("INTERVALO_PARCELA_INICIAL"));
				taxaparcelamento.setIntervalo_parcela_final(rs.getInt("INTERVALO_PARCELA_FINAL"));
				taxaparcelamento.setPrazo_entre_parcelas(rs.getInt("PRAZO_ENTRE_PARCELAS"));
				taxaparcelamento.setTaxa_parcela(rs.getBigDecimal("TAXA_PARCELA"));
				lista.add(taxaparcelamento);
			}
		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("LISTAR TAXA_PARCELAMENTO (CAUSA): " + ex);
			throw new SyncException("LISTAR TAXA_PARCELAMENTO (CAUSA): ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error("LISTAR TAXA_PARCELAMENTO (CAUSA): " + ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
		return lista;
	}

	/**
	 * Registros de sincronização do Gerente para um caixa, em ordem de codigo. Em erro de SQL a
	 * janela de erro é exibida e volta o que foi lido até ali, possivelmente nada.
	 */
	public List<DominiosSync> get(String situacao, int caixa) {
		List<DominiosSync> listaRegistro = new ArrayList<>();
		try {
			conexao = ConexaoMAIN.conexao();
			// situacao is compared exactly as given, while attRegistro writes 'F' into the same
			// column.
			String sql = "SELECT * FROM DOMINIOSSYNC_CONFIG WHERE situacao = ? AND codigo_caixa = ? ORDER BY CODIGO";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, situacao);
			statment.setInt(2, caixa);
			ResultSet rs = statment.executeQuery();
			while (rs.next()) {
				DominiosSync registro = new DominiosSync();
				registro.setCodigo(rs.getInt("codigo"));
				registro.setData_hora(rs.getString("data_hora"));
				registro.setOperacao(rs.getString("operacao"));
				registro.setRegistro(rs.getString("registro"));
				listaRegistro.add(registro);
			}
		} catch (ClassNotFoundException | SQLException ex) {
			// Errors here are shown through ErrorController and logged instead of being thrown, so
			// callers never get a SyncException from this method.
			ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
			LOGGER.error(ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null).setVisible(true);
				LOGGER.error(ex);
			}
		}
		return listaRegistro;
	}

	/**
	 * Marca o registro de sincronização do Gerente como feito ('F'). false somente em erro de SQL.
	 */
	public boolean attRegistro(int codigo) {
		try {
			conexao = ConexaoMAIN.conexao();
			// codigo is the DOMINIOSSYNC_CONFIG key that get(situacao, caixa) returns in each
			// record.
			String sql = "UPDATE DOMINIOSSYNC_CONFIG SET situacao = 'F' WHERE codigo = ?";
			statment = conexao.prepareStatement(sql);
			statment.setInt(1, codigo);
			statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
			LOGGER.error(ex);
			return false;
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null).setVisible(true);
				LOGGER.error(ex);
			}
		}
	}

	/**
	 * O fechamento é identificado pelo caixa, turno e finalizador.
	 */
	public boolean existFechamento(FechamentoCaixa fechamento) throws SyncException {
		String sql = "SELECT COUNT(*) FROM FECHAMENTO_CAIXA WHERE CODIGO_CAIXA = ? AND CODIGO_TURNO = ? AND CODIGO_FINALIZADOR = ?;";
		try {
			conexao = ConexaoMAIN.conexao();
			statment = conexao.prepareStatement(sql);
			int index = 1;
			statment.setInt(index++, fechamento.getCodigo_caixa());
			statment.setInt(index++, fechamento.getCodigo_turno());
			statment.setInt(index++, fechamento.getCodigo_finalizador());
			ResultSet rs = statment.executeQuery();
			// The label COUNT must be the name the database gives COUNT(*), since the query sets
			// no alias. An empty result reads as false.
			return rs.next() && rs.getInt("COUNT") > 0;
		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("EXISTS FECHAMENTO_CAIXA (CAUSA): " + ex);
			throw new SyncException("EXISTS FECHAMENTO_CAIXA (CAUSA): ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error("Conexão: " + ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
	}

	/**
	 * Inserts a closing for the caixa, turno and finalizador triple that existFechamento and
	 * alterar use as the key. A null closing date is stored as NULL.
	 */
	public boolean inserir(FechamentoCaixa fechamento) throws SyncException {
		String sql = "INSERT INTO FECHAMENTO_CAIXA (CODIGO_CAIXA, CODIGO_TURNO, CODIGO_FINALIZADOR, VALOR_APURADO, VALOR_INFORMADO, DATA_FECHAMENTO) VALUES (?, ?, ?, ?, ?, ?);";
		try {
			conexao = ConexaoMAIN.conexao();
			statment = conexao.prepareStatement(sql);
			int index = 1;
			statment.setInt(index++, fechamento.getCodigo_caixa());
			statment.setInt(index++, fechamento.getCodigo_turno());
			statment.setInt(index++, fechamento.getCodigo_finalizador());
			statment.setBigDecimal(index++, fechamento.getValor_apurado());
			statment.setBigDecimal(index++, fechamento.getValor_informado());
			statment.setString(index++, fechamento.getData_fechamento() == null ? null : BibliotecaDatas.format(fechamento.getData_fechamento(), "yyyy-MM-dd HH:mm:ss"));
			statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("INSERT FECHAMENTO_CAIXA (CAUSA): " + ex);
			throw new SyncException("INSERT FECHAMENTO_CAIXA (CAUSA): ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error("Conexão: " + ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
	}

	/**
	 * false quando nenhuma linha foi alterada, para que o chamador insira o fechamento.
	 */
	public boolean alterar(FechamentoCaixa fechamento) throws SyncException {
		String sql = "UPDATE FECHAMENTO_CAIXA SET VALOR_APURADO = ?, VALOR_INFORMADO = ?, DATA_FECHAMENTO = ? WHERE CODIGO_CAIXA = ? AND CODIGO_TURNO = ? AND CODIGO_FINALIZADOR = ?;";
		try {
			conexao = ConexaoMAIN.conexao();
			statment = conexao.prepareStatement(sql);
			int index = 1;
			statment.setBigDecimal(index++, fechamento.getValor_apurado());
			statment.setBigDecimal(index++, fechamento.getValor_informado());
			statment.setString(index++, fechamento.getData_fechamento() == null ? null : BibliotecaDatas.format(fechamento.getData_fechamento(), "yyyy-MM-dd HH:mm:ss"));
			statment.setInt(index++, fechamento.getCodigo_caixa());
			statment.setInt(index++, fechamento.getCodigo_turno());
			statment.setInt(index++, fechamento.getCodigo_finalizador());
			// The affected-row count is the result, so a closing not yet stored returns false.
			return statment.executeUpdate() > 0;
		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("UPDATE FECHAMENTO_CAIXA (CAUSA): " + ex);
			throw new SyncException("UPDATE FECHAMENTO_CAIXA (CAUSA): ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error("Conexão: " + ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
	}

	/**
	 * Sangria ou suprimento do caixa; o tipo diz qual dos dois.
	 */
	public boolean inserir(MovimentoCaixa movimento) throws SyncException {
		String sql = "INSERT INTO MOVIMENTO_CAIXA (CODIGO, CODIGO_CAIXA, CODIGO_TURNO, CODIGO_USUARIO, TIPO, VALOR, DATA_MOVIMENTO, DESCRICAO) VALUES (?, ?, ?, ?, ?, ?, ?, ?);";
		try {
			conexao = ConexaoMAIN.conexao();
			statment = conexao.prepareStatement(sql);
			int index = 1;
			// The movement's CODIGO comes from the bean, so the caller supplies it; no generated
			// key is read.
			statment.setInt(index++, movimento.getCodigo());
			statment.setInt(index++, movimento.getCodigo_caixa());
			statment.setInt(index++, movimento.getCodigo_turno());
			statment.setInt(index++, movimento.getCodigo_usuario());
			statment.setString(index++, movimento.getTipo());
			statment.setBigDecimal(index++, movimento.getValor());
			// A null movement date is stored as NULL; any other date is formatted as yyyy-MM-dd
			// HH:mm:ss.
			statment.setString(index++, movimento.getData_movimento() == null ? null : BibliotecaDatas.format(movimento.getData_movimento(), "yyyy-MM-dd HH:mm:ss"));
			statment.setString(index++, movimento.getDescricao());
			statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			LOGGER.error("INSERT MOVIMENTO_CAIXA (CAUSA): " + ex);
			throw new SyncException("INSERT MOVIMENTO_CAIXA (CAUSA): ", ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error("Conexão: " + ex);
				throw new SyncException("Erro na conexão", ex);
			}
		}
	}

}
